/*
 * Rebuilds a JTS line string from an R polygon's coordinates, using the geometry factory the
 * caller supplies. DefaultGTRPolygon uses it when it starts from the R side.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.r2.packages.sp.polygon.RPolygon;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

public class LineStringProvider {
	public static LineString getRPolygonLineString(GeometryFactory geometryFactory,
			RPolygon rPolygon) {
		return geometryFactory.createLineString(JTSCoordinateUtils
				.getJTSCoordinates(rPolygon.getCoords()));
	}
}
