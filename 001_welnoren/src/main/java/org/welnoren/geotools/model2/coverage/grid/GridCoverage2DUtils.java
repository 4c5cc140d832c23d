/*
 * Gets a raster source's grid coverage by running a fresh GridCoverage2DProvider over it and
 * returning what the provider captured.
 */
package org.welnoren.geotools.model2.coverage.grid;

import org.welnoren.model2.source.raster.RasterSource;
import org.geotools.coverage.grid.GridCoverage2D;

public class GridCoverage2DUtils {

	public static GridCoverage2D getGridCoverage2D(RasterSource rasterSource) {
		GridCoverage2DProvider gridCoverage2DProvider = new GridCoverage2DProvider();
		// A new provider for each call keeps results from carrying over between sources.
		rasterSource.accept(gridCoverage2DProvider);
		return gridCoverage2DProvider.getGridCoverage2D();
	}

}
