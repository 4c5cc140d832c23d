package org.welnoren.geotools.r2.packages.sp.spatial.polygons.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.GTRSpatial;
import org.welnoren.r2.packages.sp.spatial.polygons.data_frame.RSpatialPolygonsDataFrame;
import org.geotools.data.simple.SimpleFeatureCollection;

/**
 * A polygons data frame visible both as an R object and as GeoTools features.
 */
public interface GTRSpatialPolygonsDataFrame extends GTRSpatial, RSpatialPolygonsDataFrame {

	/**
	 * The rows of the R object as GeoTools features.
	 */
	SimpleFeatureCollection getSimpleFeatureCollection();
}
