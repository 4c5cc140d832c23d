package org.welnoren.model2.geometry.inside;

import org.welnoren.model2.geometry.GeometryVisitor;

/**
 * Tells whether the last visited geometry lies inside a bounding geometry.
 */
public interface InsideGeometryVisitor extends GeometryVisitor {
	/**
	 * Read after each visit; a later visit replaces the answer.
	 */
	boolean isInside();
}
