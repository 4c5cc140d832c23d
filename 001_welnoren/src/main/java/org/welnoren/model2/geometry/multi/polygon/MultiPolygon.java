/*
 * Geometry made of several polygons, exposed as a list of Polygon.
 */
package org.welnoren.model2.geometry.multi.polygon;

import java.util.List;

import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.polygon.Polygon;

public interface MultiPolygon extends Geometry {
	List<Polygon> getPolygons();
}
