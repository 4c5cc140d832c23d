package org.welnoren.geotools.model2.source.raster.file;

import org.welnoren.geotools.model2.source.raster.GTRasterSource;

/**
 * Raster source read from a file.
 */
public interface GTRasterFileSource extends GTRasterSource {

}
