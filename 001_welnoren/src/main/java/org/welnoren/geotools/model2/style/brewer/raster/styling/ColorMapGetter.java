/*
 * Visitor that builds the raster color map for a style according to the kind of rule it visits.
 * Visiting a bound or explicit rule converts all of the style's rules at once, so one visit is
 * enough, and getColorMap reads the result afterwards. Range rules and generic visitables throw
 * UnsupportedOperationException.
 */
package org.welnoren.geotools.model2.style.brewer.raster.styling;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.brewer.rule.RuleVisitor;
import org.welnoren.model2.style.brewer.rule.bound.BoundRule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.welnoren.model2.style.brewer.rule.range.RangeRule;
import org.geotools.styling.ColorMap;

public class ColorMapGetter implements RuleVisitor {

	private final RasterBrewerStyle rasterBrewerStyle;

	/**
	 * Null until a supported visit sets it, so getColorMap before any visit returns null.
	 */
	private ColorMap colorMap;

	public ColorMapGetter(RasterBrewerStyle rasterBrewerStyle) {
		this.rasterBrewerStyle = rasterBrewerStyle;
	}

	public void visit(BoundRule boundRule) {
		// The visited rule is used only to pick this branch; the map is built from every rule of
		// the style.
		this.colorMap = BoundColorMapUtils.getBoundColorMap(rasterBrewerStyle.getRules(),
				rasterBrewerStyle.isInterpolation());
	}

	public void visit(ExplicitRule explicitRule) {
		this.colorMap = ExplicitColorMapUtils.getExplicitColorMap(rasterBrewerStyle.getRules());
	}

	public void visit(RangeRule rangeRule) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void visit(Visitable o) {
		throw new UnsupportedOperationException();
	}

	public ColorMap getColorMap() {
		return colorMap;
	}

}
