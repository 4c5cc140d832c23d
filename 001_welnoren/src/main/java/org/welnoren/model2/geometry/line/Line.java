/*
 * Line geometry, exposed only through the list of its points.
 */
package org.welnoren.model2.geometry.line;

import java.util.List;

import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.point.Point;

public interface Line extends Geometry {
	List<Point> getPoints();
}
