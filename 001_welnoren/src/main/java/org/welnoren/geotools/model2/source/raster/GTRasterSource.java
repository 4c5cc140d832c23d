package org.welnoren.geotools.model2.source.raster;

import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.model2.source.raster.RasterSource;
import org.geotools.coverage.grid.GridCoverage2D;

/**
 * Raster source backed by a GeoTools grid coverage.
 */
public interface GTRasterSource extends GTSource, RasterSource {

	/**
	 * The wrapped GeoTools coverage this raster source is backed by.
	 */
	GridCoverage2D getGridCoverage2D();

}
