package org.welnoren.model2.source.raster;

import org.welnoren.model2.source.Source;

/**
 * Source of gridded values.
 */
public interface RasterSource extends Source {

}
