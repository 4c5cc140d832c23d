package org.welnoren.r2.packages.sp.polygons;

import org.util.r.object.RObject;

/**
 * An sp Polygons: the rings of one feature.
 */
public interface RPolygons extends RObject {

}
