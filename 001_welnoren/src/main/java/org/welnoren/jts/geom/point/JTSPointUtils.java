/*
 * Turns a model point into a JTS point made by the given factory, through JTSPointBuilder.
 */
package org.welnoren.jts.geom.point;

import org.welnoren.model2.geometry.point.Point;
import org.locationtech.jts.geom.GeometryFactory;

public class JTSPointUtils {

	public static org.locationtech.jts.geom.Point getJTSPoint(GeometryFactory factory, Point point) {
		return JTSPointBuilder.getJTSPointBuilder(factory).point(point).build();
	}
}
