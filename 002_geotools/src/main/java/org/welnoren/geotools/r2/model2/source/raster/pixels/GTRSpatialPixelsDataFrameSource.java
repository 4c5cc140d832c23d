package org.welnoren.geotools.r2.model2.source.raster.pixels;

import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.r2.model2.source.raster.pixels.SpatialPixelsDataFrameSource;

/**
 * Pixels data frame source usable from both GeoTools and R.
 */
public interface GTRSpatialPixelsDataFrameSource extends GTRRasterSource, SpatialPixelsDataFrameSource {

}
