/*
 * Wraps a GridCoverage2D as a raster source that takes part in double dispatch. Its accept method
 * sends each visitor to the most specific interface overload it supports, and equality compares
 * fields reflectively.
 */
package org.welnoren.geotools.model2.source.raster.interpolation;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.model2.source.raster.AbstractGTRasterSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.model2.source.raster.interpolation.InterpolationSource;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.coverage.grid.GridCoverage2D;

public final class GTInterpolationSource extends AbstractGTRasterSource
		implements InterpolationSource {

	public GTInterpolationSource(GridCoverage2D coverage) {
		super(coverage);
	}

	@Override
	public void accept(Visitor visitor) {
		// GTSourceVisitor must be tested before SourceVisitor because it extends it; if the order
		// were swapped, GeoTools visitors would land on the generic overload.
		if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

}
