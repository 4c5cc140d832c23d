package org.welnoren.r2.packages.sp.spatial.polygons.data_frame;

import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialPolygonsDataFrame held by an R variable.
 */
public interface RSpatialPolygonsDataFrame extends RSpatial {

}
