package org.welnoren.model2.geometry.polygon;

import java.util.List;

import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.point.Point;

/**
 * The area inside the outer ring, minus the areas of the holes.
 */
public interface Polygon extends Geometry {
	/**
	 * Points of the outer ring.
	 */
	List<Point> getBounds();

	/**
	 * Each hole as a polygon without holes.
	 */
	List<Polygon> getHoles();
}
