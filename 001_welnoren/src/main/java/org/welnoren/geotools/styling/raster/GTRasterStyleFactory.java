/*
 * Builds a GeoTools raster Style by running a fresh GTRasterStyleProvider for the coverage through
 * the model2 style's accept, then returning the style the provider collected.
 */
package org.welnoren.geotools.styling.raster;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.styling.Style;

public class GTRasterStyleFactory {
	public static Style getGTRasterStyle(GridCoverage2D gridCoverage2D,
			org.welnoren.model2.style.Style style) {
		GTRasterStyleProvider rasterStyleProvider = new GTRasterStyleProvider(
				gridCoverage2D);
		style.accept(rasterStyleProvider);
		return rasterStyleProvider.getStyle();
	}
}
