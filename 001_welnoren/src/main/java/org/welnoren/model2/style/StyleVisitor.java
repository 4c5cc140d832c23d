/*
 * Declares one visit overload for each of the five style kinds: brewer and simple styles for
 * features and rasters, plus SLD styles. Style models call these from accept.
 */
package org.welnoren.model2.style;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyle;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyle;
import org.welnoren.model2.style.sld.SldStyle;

public interface StyleVisitor extends Visitor {

	void visit(FeatureBrewerStyle featureBrewerStyle);

	void visit(FeatureSimpleStyle featureSimpleStyle);

	void visit(SldStyle sldStyle);

	void visit(RasterBrewerStyle rasterBrewerStyle);

	void visit(RasterSimpleStyle rasterSimpleStyle);

}
