package org.welnoren.r2.packages.sp.spatial.multi_points;

import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialMultiPoints.
 */
public interface RSpatialMultiPoints extends RSpatial {

}
