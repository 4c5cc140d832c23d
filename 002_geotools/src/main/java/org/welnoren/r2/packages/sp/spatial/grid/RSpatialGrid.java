package org.welnoren.r2.packages.sp.spatial.grid;

import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialGrid.
 */
public interface RSpatialGrid extends RSpatial {

}
