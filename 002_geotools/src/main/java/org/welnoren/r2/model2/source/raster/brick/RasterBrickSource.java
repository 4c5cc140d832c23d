package org.welnoren.r2.model2.source.raster.brick;

import org.welnoren.r2.model2.source.raster.RRasterSource;

/**
 * Source held by a raster RasterBrick.
 */
public interface RasterBrickSource extends RRasterSource {

}
