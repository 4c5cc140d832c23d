/*
 * Maps model2 geometry classes to their JTS classes, and converts model geometries to JTS by
 * running a JTSGeometryGetterVisitor through the geometry's accept.
 */
package org.welnoren.jts.geom;

import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

public class JTSGeometryUtils {
	/**
	 * Matching uses Class.equals, so only the exact interface classes match. A subclass or
	 * implementing class of Point, for example, falls through to UnsupportedOperationException, as
	 * does MultiLine.
	 */
	public static Class<?> getJTSBinding(Class<?> binding) {
		if (binding.equals(Point.class)) {
			return org.locationtech.jts.geom.Point.class;
		} else if (binding.equals(MultiPoint.class)) {
			return org.locationtech.jts.geom.MultiPoint.class;
		} else if (binding.equals(Polygon.class)) {
			return org.locationtech.jts.geom.Polygon.class;
		} else if (binding.equals(MultiPolygon.class)) {
			return org.locationtech.jts.geom.MultiPolygon.class;
		} else if (binding.equals(Line.class)) {
			return LineString.class;
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Returns whatever the visitor stored; multi-points and multi-lines make the visit throw.
	 */
	public static Geometry getJTSGeometry(
			org.welnoren.model2.geometry.Geometry geometry) {
		JTSGeometryGetterVisitor jtsGeometryGetterVisitor = new JTSGeometryGetterVisitor();
		geometry.accept(jtsGeometryGetterVisitor);
		return jtsGeometryGetterVisitor.getJTSGeometry();
	}
}
