/*
 * Immutable rule holding a colour and an upper bound. Lombok generates the constructor over both
 * final fields and the value equality, and getValue unwraps the bound. accept calls the typed
 * RuleVisitor overload when it can, and otherwise the visitor's generic visit(Visitable).
 */
package org.welnoren.model2.style.brewer.rule.bound;

import java.awt.Color;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import net.sf.jga.fn.Visitor;

import org.util.guava.collect.bound.upper.DefaultUpperBound;
import org.welnoren.model2.style.brewer.rule.RuleVisitor;

@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public class BoundRuleModel implements BoundRule {

	@Getter
	private final Color color;

	private final DefaultUpperBound upperBound;

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof RuleVisitor) {
			((RuleVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public Comparable<?> getValue() {
		return upperBound.getValue();
	}

}
