/*
 * Turns GTRPolygons into JTS linear rings by reusing each stored line string's coordinate
 * sequence. The returned array keeps the order of the input list.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import java.util.List;

import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;

public class LinearRingProvider {
	public static LinearRing getLinearRing(GeometryFactory geometryFactory,
			GTRPolygon gtrPolygon) {
		return getLinearRing(geometryFactory, gtrPolygon.getLineString());
	}
	
	private static LinearRing getLinearRing(GeometryFactory geometryFactory,
			LineString lineString) {
		// JTS rejects a coordinate sequence that is not closed. Line strings that pass through
		// RPolygonProvider are checked for closure before this point.
		return geometryFactory.createLinearRing(lineString.getCoordinateSequence());
	}

	public static LinearRing[] getLinearRings(GeometryFactory geometryFactory,
			List<GTRPolygon> gtrPolygons) {
		return gtrPolygons.stream().
				map(gtrPolygon -> getLinearRing(geometryFactory, gtrPolygon)).
				toArray(LinearRing[]::new);
	}
}
