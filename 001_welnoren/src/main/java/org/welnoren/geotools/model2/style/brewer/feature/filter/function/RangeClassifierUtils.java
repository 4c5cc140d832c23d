/*
 * Builds a RangedClassifier from range rules, taking their lower and upper bounds as two parallel
 * arrays.
 */
package org.welnoren.geotools.model2.style.brewer.feature.filter.function;

import com.google.common.collect.Iterables;

import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.range.RangeRuleUtils;
import org.geotools.filter.function.RangedClassifier;

public class RangeClassifierUtils {

	public static RangedClassifier getRangeClassifier(Iterable<Rule> rules) {
		Iterable<Comparable<?>> lowers = RangeRuleUtils.getLowers(rules);
		Iterable<Comparable<?>> uppers = RangeRuleUtils.getUppers(rules);
		// Bounds are paired by index, so class i spans lowers[i] to uppers[i]; both iterables must
		// hold one entry per rule in the same order.
		return new RangedClassifier(Iterables.toArray(lowers, Comparable.class),
				Iterables.toArray(uppers, Comparable.class));
	}

}
