/*
 * Combines the R source, GeoTools raster source and R raster source contracts without adding
 * members.
 */
package org.welnoren.geotools.r2.model2.source.raster;

import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.r2.model2.source.GTRSource;
import org.welnoren.r2.model2.source.raster.RRasterSource;

public interface GTRRasterSource extends GTRSource, GTRasterSource,
		RRasterSource {

}
