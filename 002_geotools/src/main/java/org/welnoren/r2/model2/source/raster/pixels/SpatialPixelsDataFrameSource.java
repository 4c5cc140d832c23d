package org.welnoren.r2.model2.source.raster.pixels;

import org.welnoren.r2.model2.source.raster.RRasterSource;

/**
 * Source held by an sp SpatialPixelsDataFrame.
 */
public interface SpatialPixelsDataFrameSource extends RRasterSource {

}
