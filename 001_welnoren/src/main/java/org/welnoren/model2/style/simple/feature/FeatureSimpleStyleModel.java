/*
 * Feature style of one colour: gray when built with the no-argument constructor, the given colour
 * with the all-arguments one. accept calls the StyleVisitor overload when the visitor is one.
 */
package org.welnoren.model2.style.simple.feature;

import java.awt.Color;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.StyleVisitor;

@Getter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class FeatureSimpleStyleModel implements FeatureSimpleStyle {

	private Color color = Color.GRAY;

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof StyleVisitor) {
			((StyleVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
