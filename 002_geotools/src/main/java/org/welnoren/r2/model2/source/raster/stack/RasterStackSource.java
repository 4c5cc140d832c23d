package org.welnoren.r2.model2.source.raster.stack;

import org.welnoren.r2.model2.source.raster.RRasterSource;

/**
 * Source held by a raster RasterStack.
 */
public interface RasterStackSource extends RRasterSource {

}
