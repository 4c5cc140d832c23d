/*
 * Joins the GeoTools R raster source contract with the SpatialGridDataFrame source contract,
 * adding no members.
 */
package org.welnoren.geotools.r2.model2.source.raster.grid;

import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.r2.model2.source.raster.grid.SpatialGridDataFrameSource;

public interface GTRSpatialGridDataFrameSource extends GTRRasterSource,
		SpatialGridDataFrameSource {

}
