/*
 * Visits one rule to decide which GeoTools classifier the whole rule list needs: explicit rules
 * yield an ExplicitClassifier, range rules a RangedClassifier, and bound rules or other visitables
 * throw.
 */
package org.welnoren.geotools.model2.style.brewer.feature.filter.function;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.RuleVisitor;
import org.welnoren.model2.style.brewer.rule.bound.BoundRule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.welnoren.model2.style.brewer.rule.range.RangeRule;
import org.geotools.filter.function.Classifier;

public class ClassifierGetter implements RuleVisitor {

	private Classifier classifier;
	private final List<Rule> rules;

	public ClassifierGetter(List<Rule> rules) {
		super();
		// Copied into an immutable list, so later changes to the caller's list have no effect; a
		// null element makes copyOf throw.
		this.rules = ImmutableList.copyOf(rules);
	}

	public void visit(BoundRule boundRule) {
		throw new UnsupportedOperationException();
	}

	public void visit(ExplicitRule explicitRule) {
		classifier = ExplicitClassifierUtils.getExplicitClassifier(rules);
	}

	public void visit(RangeRule rangeRule) {
		classifier = RangeClassifierUtils.getRangeClassifier(rules);
	}

	@Override
	public void visit(Visitable visitable) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Null until a visit for an explicit or range rule has run.
	 */
	public Classifier getClassifier() {
		return classifier;
	}

}
