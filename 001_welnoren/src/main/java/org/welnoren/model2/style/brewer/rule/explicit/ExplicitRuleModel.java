/*
 * Immutable rule pairing a colour with a set of values, with Lombok getters, constructor and value
 * equality; comparing the sets relies on their elements' equals. accept uses the RuleVisitor
 * overload when available, else the generic visit.
 */
package org.welnoren.model2.style.brewer.rule.explicit;

import java.awt.Color;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.brewer.rule.RuleVisitor;

@Getter
@EqualsAndHashCode
@ToString
@RequiredArgsConstructor
public class ExplicitRuleModel implements ExplicitRule {

	private final Color color;

	private final Set<?> values;

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof RuleVisitor) {
			((RuleVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
