/*
 * Joins the GeoTools spatial view and the R multi-points data frame, adding access to the feature
 * collection that mirrors the R data.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.GTRSpatial;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrame;
import org.geotools.data.simple.SimpleFeatureCollection;

public interface GTRSpatialMultiPointsDataFrame
		extends GTRSpatial, RSpatialMultiPointsDataFrame {

	SimpleFeatureCollection getSimpleFeatureCollection();
}
