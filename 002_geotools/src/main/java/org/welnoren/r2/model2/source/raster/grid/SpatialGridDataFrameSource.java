package org.welnoren.r2.model2.source.raster.grid;

import org.welnoren.r2.model2.source.raster.RRasterSource;

/**
 * Source held by an sp SpatialGridDataFrame.
 */
public interface SpatialGridDataFrameSource extends RRasterSource {

}
