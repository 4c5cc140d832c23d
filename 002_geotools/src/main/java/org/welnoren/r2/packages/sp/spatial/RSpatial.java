package org.welnoren.r2.packages.sp.spatial;

import org.util.r.object.RObject;

/**
 * An sp Spatial* object.
 */
public interface RSpatial extends RObject {

}
