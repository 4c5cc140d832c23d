/*
 * Declares a visit overload for each rule kind: bound rules, explicit value-set rules and range
 * rules, as the rule models dispatch them in accept.
 */
package org.welnoren.model2.style.brewer.rule;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.brewer.rule.bound.BoundRule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.welnoren.model2.style.brewer.rule.range.RangeRule;

public interface RuleVisitor extends Visitor {

	void visit(BoundRule boundRule);

	void visit(ExplicitRule explicitRule);

	void visit(RangeRule rangeRule);

}
