package org.welnoren.r2.packages.sp.spatial.points.data_frame;

import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialPointsDataFrame held by an R variable.
 */
public interface RSpatialPointsDataFrame extends RSpatial {

}
