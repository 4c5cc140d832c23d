package org.welnoren.geotools.r2.model2.source.raster.layer;

import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.r2.model2.source.raster.layer.RasterLayerSource;

/**
 * RasterLayer source seen as a GeoTools-R raster.
 */
public interface GTRasterLayerSource extends GTRRasterSource, RasterLayerSource {

}
