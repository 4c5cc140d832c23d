package org.welnoren.model2.style.brewer.rule.range;

import com.google.common.collect.Range;

import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Rule of a range of values.
 */
public interface RangeRule extends Rule {

	/**
	 * Either end may be open or closed; RangeRuleUtils requires both endpoints to be present.
	 */
	Range<Comparable<?>> getRange();

}
