/*
 * Immutable rule pairing a colour with a Guava range of values; Lombok supplies getters, the
 * two-field constructor and value equality. accept dispatches to the RuleVisitor overload, or to
 * visit(Visitable) for any other visitor.
 */
package org.welnoren.model2.style.brewer.rule.range;

import com.google.common.collect.Range;

import java.awt.Color;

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
public class RangeRuleModel implements RangeRule {

	private final Color color;

	private final Range<Comparable<?>> range;

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof RuleVisitor) {
			((RuleVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
