package org.welnoren.model2.style.brewer.rule.explicit;

import com.google.common.collect.Iterables;

import java.util.Set;

import org.welnoren.model2.style.brewer.rule.Rule;

public class ExplicitRuleUtils {

	/**
	 * Lazy view of the value set of each rule, in rule order; every rule must be an ExplicitRule.
	 */
	public static Iterable<Set<?>> getValues(Iterable<Rule> rules) {
		// The cast runs per element during iteration, so a rule that is not explicit fails only
		// when it is reached.
		return Iterables.transform(rules, rule -> ((ExplicitRule) rule).getValues());
	}

}
