/*
 * Visitor over model2 styles that builds a GeoTools raster Style for one grid coverage and stores
 * it in a field, which getStyle reads after accept. Brewer styles with rules go to
 * RasterBrewerStyleUtils, and simple styles go to GridCoverageSimpleStyleUtils. When the coverage
 * is null, both paths store an empty style from the default style factory instead.
 */
package org.welnoren.geotools.styling.raster;

import org.welnoren.geotools.model2.style.brewer.raster.RasterBrewerStyleUtils;
import org.welnoren.geotools.model2.style.simple.coverage.grid.GridCoverageSimpleStyleUtils;
import org.welnoren.model2.style.StyleAdapter;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyle;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyleModel;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.Style;

public class GTRasterStyleProvider extends StyleAdapter {
	private Style style;
	private final GridCoverage2D gridCoverage2D;

	public GTRasterStyleProvider(GridCoverage2D gridCoverage2D) {
		this.gridCoverage2D = gridCoverage2D;
	}

	public void visit(RasterBrewerStyle rasterBrewerStyle) {
		// A brewer style with no rules is styled as a simple raster style on the brewer's band.
		// Its channel must be a BandChannel, or the cast throws ClassCastException.
		if (rasterBrewerStyle.getRules().isEmpty()) {
			this.visit(new RasterSimpleStyleModel(
					((BandChannel) rasterBrewerStyle.getChannel()).getBand()));
		} else {
			style = (gridCoverage2D != null) ? RasterBrewerStyleUtils
					.getRasterBrewerStyle(rasterBrewerStyle, gridCoverage2D)
					: CommonFactoryFinder.getStyleFactory(null).createStyle();
		}
	}

	public void visit(RasterSimpleStyle rasterSimpleStyle) {
		style = (gridCoverage2D != null) ? GridCoverageSimpleStyleUtils
				.getGridCoverageSimpleStyle(rasterSimpleStyle, gridCoverage2D)
				: CommonFactoryFinder.getStyleFactory(null).createStyle();
	}

	/**
	 * Returns null until a visit has assigned a style.
	 */
	public Style getStyle() {
		return style;
	}
}
