package org.welnoren.geotools.r2.model2.source.raster.brick;

import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.r2.model2.source.raster.brick.RasterBrickSource;

/**
 * RasterBrick source seen as a GeoTools-R raster.
 */
public interface GTRasterBrickSource extends GTRRasterSource,
		RasterBrickSource {

}
