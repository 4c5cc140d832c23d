package org.welnoren.model2.source.raster.empty;

import org.welnoren.model2.source.raster.RasterSource;

/**
 * Raster without any coverage.
 */
public interface EmptyRasterSource extends RasterSource {

}
