package org.welnoren.r2.packages.sp.spatial.points;

import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialPoints.
 */
public interface RSpatialPoints extends RSpatial {

}
