package org.welnoren.model2.source.raster.interpolation;

import org.welnoren.model2.source.raster.RasterSource;

/**
 * Raster interpolated from point values.
 */
public interface InterpolationSource extends RasterSource {

}
