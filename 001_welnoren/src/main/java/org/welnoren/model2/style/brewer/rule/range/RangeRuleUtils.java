package org.welnoren.model2.style.brewer.rule.range;

import com.google.common.collect.Iterables;

import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Endpoints of range rules, in rule order; every rule must be a RangeRule with bounded range.
 */
public class RangeRuleUtils {

	public static Iterable<Comparable<?>> getLowers(Iterable<Rule> rules) {
		// This is lazy: the cast and the endpoint read happen during iteration, and fail then for
		// a wrong rule or an unbounded end.
		return Iterables.transform(rules, rule -> ((RangeRule) rule).getRange().lowerEndpoint());
	}

	public static Iterable<Comparable<?>> getUppers(Iterable<Rule> rules) {
		return Iterables.transform(rules, rule -> ((RangeRule) rule).getRange().upperEndpoint());
	}

}
