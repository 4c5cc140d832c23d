/*
 * Builds a GeoTools raster Style from a layer's grid coverage when the style is applied.
 * applyToLayer expects a GridCoverageLayer, has SymbolizerUtils make a raster symbolizer for its
 * coverage, wraps it in a Style, keeps it in the style field and sets it on the layer. getStyle
 * returns null until applyToLayer has run.
 */
package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import net.sf.jga.fn.Visitor;

import org.welnoren.geotools.model.RasterStylable;
import org.welnoren.model.StyleVisitor;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.map.GridCoverageLayer;
import org.geotools.map.RasterLayer;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.Symbolizer;
import org.opengis.coverage.grid.GridCoverage;

@XStreamAlias(value = "default_raster_style")
public class DefaultRasterStyle extends
		org.welnoren.model.style.DefaultRasterStyle implements RasterStylable {
	/**
	 * Skipped by XStream, so after loading it is null until applyToLayer runs again.
	 */
	@XStreamOmitField
	private Style style;

	/**
	 * The visitor must be a StyleVisitor, or the cast throws.
	 */
	public void accept(Visitor visitor) {
		((StyleVisitor) visitor).visit(this);
	}

	@Override
	public void applyToLayer(RasterLayer layer) throws Exception {
		// Any RasterLayer that is not a GridCoverageLayer makes this cast throw; each call
		// rebuilds the style from the current coverage.
		setStyle(getStyle(((GridCoverageLayer) layer).getCoverage()));
		layer.setStyle(getStyle());
	}

	private Style getStyle(GridCoverage coverage) {
		return SLD.wrapSymbolizers(new Symbolizer[] {SymbolizerUtils
				.createRasterSymbolizer(coverage)});
	}

	private void setStyle(Style style) {
		this.style = style;
	}

	private RasterSymbolizer getRGBRasterSymbolizer() {
		final StyleFactory sf = CommonFactoryFinder.getStyleFactory(null);
		CommonFactoryFinder.getFilterFactory2(null);
		return sf.getDefaultRasterSymbolizer();
	}

	@Override
	public Style getStyle() {
		return style;
	}

}
