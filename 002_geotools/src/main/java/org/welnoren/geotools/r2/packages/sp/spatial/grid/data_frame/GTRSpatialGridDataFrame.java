/*
 * Joins the GeoTools CRS accessor with the R spatial grid data frame contract and adds access to
 * the matching grid coverage.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.GTRSpatial;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.geotools.coverage.grid.GridCoverage2D;

public interface GTRSpatialGridDataFrame extends GTRSpatial, RSpatialGridDataFrame {
	GridCoverage2D getGridCoverage2D();
}
