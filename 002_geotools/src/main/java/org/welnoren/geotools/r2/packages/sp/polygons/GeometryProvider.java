/*
 * Rebuilds a JTS geometry from an R polygons variable. It evaluates explode_polygons_coords on the
 * variable in R and reads the result as a list with one entry per polygon.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.rosuda.REngine.RList;
import org.util.r.variable.RVariable;
import org.util.r2.beanutils.RConvertUtils;

public class GeometryProvider {

	public static Geometry getPolygonsGeometry(REngine rEngine, GeometryFactory geometryFactory, RVariable rPolygons)
			throws REngineException, REXPMismatchException {

		REXP rexpCoords = rEngine
				.parseAndEval(String.format("explode_polygons_coords(%s)", RConvertUtils.rConvert(rPolygons)));

		if (rexpCoords.isList()) {
			RList coordsList = rexpCoords.asList();

			// An empty list throws UnsupportedOperationException, and so does a result that is not
			// a list.
			if (coordsList.isEmpty()) { throw new UnsupportedOperationException(); }

			// One entry yields a plain Polygon rather than a one-member MultiPolygon; two or more
			// entries yield a MultiPolygon.
			if (coordsList.size() == 1) {
				return PolygonProvider.getPolygon(geometryFactory, coordsList.get(0));
			} else {
				return MultiPolygonProvider.getMultiPolygon(geometryFactory, coordsList);
			}
		} else {
			throw new UnsupportedOperationException();
		}
	}
}
