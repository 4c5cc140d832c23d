package org.welnoren.geotools.r2.model2.source.raster.stack;

import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.r2.model2.source.raster.stack.RasterStackSource;

/**
 * RasterStack source seen as a GeoTools-R raster.
 */
public interface GTRasterStackSource extends GTRRasterSource, RasterStackSource {

}
