/*
 * Base style visitor whose overloads are all empty, including the generic visit(Visitable). No
 * overload forwards to another, so a subclass overrides each style kind it handles, and any kind
 * it skips is ignored without error.
 */
package org.welnoren.model2.style;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyle;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyle;
import org.welnoren.model2.style.sld.SldStyle;

/**
 * Style visitor that does nothing; subclasses override the visits they handle.
 */
public class StyleAdapter implements StyleVisitor {

	@Override
	public void visit(FeatureBrewerStyle featureBrewerStyle) {
	}

	@Override
	public void visit(FeatureSimpleStyle featureSimpleStyle) {
	}

	@Override
	public void visit(SldStyle sldStyle) {
	}

	@Override
	public void visit(RasterBrewerStyle rasterBrewerStyle) {
	}

	@Override
	public void visit(RasterSimpleStyle rasterSimpleStyle) {
	}

	@Override
	public void visit(Visitable visitable) {
	}

}
