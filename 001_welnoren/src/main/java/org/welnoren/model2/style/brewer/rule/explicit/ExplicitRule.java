package org.welnoren.model2.style.brewer.rule.explicit;

import java.util.Set;

import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Rule of a set of values.
 */
public interface ExplicitRule extends Rule {

	/**
	 * The values matched by this rule, whose element type follows the channel binding.
	 */
	Set<?> getValues();

}
