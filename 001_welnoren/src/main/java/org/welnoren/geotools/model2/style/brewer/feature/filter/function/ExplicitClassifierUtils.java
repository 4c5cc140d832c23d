/*
 * Turns the value sets of explicit rules into an ExplicitClassifier, one class per set in the
 * order ExplicitRuleUtils returns them.
 */
package org.welnoren.geotools.model2.style.brewer.feature.filter.function;

import com.google.common.collect.Iterables;

import java.util.Set;

import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRuleUtils;
import org.geotools.filter.function.ExplicitClassifier;

public class ExplicitClassifierUtils {

	public static ExplicitClassifier getExplicitClassifier(
			Iterable<Rule> rules) {
		Iterable<Set<?>> values = ExplicitRuleUtils.getValues(rules);
		// Set.class is used as the element type because a class literal cannot carry the wildcard.
		return new ExplicitClassifier(Iterables.toArray(values, Set.class));
	}

}
