/*
 * Only the band varies between instances. The colours and the opacity are fixed field
 * initialisers, so the constructor takes the band alone and the Lombok equality in effect compares
 * bands. accept reaches the StyleVisitor overload when it can, else visit(Visitable).
 */
package org.welnoren.model2.style.simple.raster;

import java.awt.Color;

import lombok.EqualsAndHashCode;
import lombok.Getter;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.StyleVisitor;

/**
 * Grayscale ramp of a band, fully opaque.
 */
@Getter
@EqualsAndHashCode
public class RasterSimpleStyleModel implements RasterSimpleStyle {

	private final Color startColor = Color.BLACK;

	private final Color endColor = Color.WHITE;

	private final Band band;

	private final double opacity = 1.0;

	public RasterSimpleStyleModel(Band band) {
		this.band = band;
	}

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof StyleVisitor) {
			((StyleVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
