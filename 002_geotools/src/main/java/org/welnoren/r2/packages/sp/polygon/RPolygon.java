package org.welnoren.r2.packages.sp.polygon;

import org.util.r.object.RObject;

/**
 * An sp Polygon: one ring.
 */
public interface RPolygon extends RObject {

	/**
	 * {@code x@coords}: one row (x, y) per point.
	 */
	double[][] getCoords();
}
