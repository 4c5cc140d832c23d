package org.welnoren.geotools.r2.packages.sp.spatial.points.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.GTRSpatial;
import org.welnoren.r2.packages.sp.spatial.points.data_frame.RSpatialPointsDataFrame;
import org.geotools.data.simple.SimpleFeatureCollection;

/**
 * A points data frame visible both as an R object and as GeoTools features.
 */
public interface GTRSpatialPointsDataFrame extends GTRSpatial, RSpatialPointsDataFrame {

	/**
	 * The rows of the R object as GeoTools features.
	 */
	SimpleFeatureCollection getSimpleFeatureCollection();
}
