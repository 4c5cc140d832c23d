/*
 * Converts a model MultiPolygon back into a JTS multipolygon built by the given factory, one
 * polygon at a time.
 */
package org.welnoren.jts.geom.multi.polygon;

import com.google.common.collect.Iterables;

import org.welnoren.jts.geom.polygon.JTSPolygonUtils;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;

public class JTSMultiPolygonUtils {

	public static org.locationtech.jts.geom.MultiPolygon getJTSMultiPolygon(GeometryFactory factory,
			MultiPolygon multiPolygon) {
		// createMultiPolygon takes an array, hence the toArray step; an empty polygon list gives
		// an empty multipolygon.
		return factory.createMultiPolygon(Iterables.toArray(
				JTSPolygonUtils.getJTSPolygons(factory, multiPolygon.getPolygons()), Polygon.class));
	}
}
