/*
 * Creates R polygons objects from JTS Polygon or MultiPolygon values. Each public method first
 * builds an intermediate R polygon list through GTRPolygonUtils and RPolygonUtils. It then wraps
 * that list in a DefaultRPolygons under the given id and attaches the ring hole comment from
 * HoleOfsProvider through RBaseUtils.comment. The intermediate list is removed in a finally block,
 * whether or not these steps succeed.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;


import org.welnoren.geotools.r2.packages.sp.polygon.GTRPolygonUtils;
import org.welnoren.r2.packages.sp.polygon.RPolygonUtils;
import org.welnoren.r2.packages.sp.polygons.DefaultRPolygons;
import org.welnoren.r2.packages.sp.polygons.RPolygons;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.RBaseUtils;
import org.util.r.variable.RVariable;

public class RPolygonsProvider {

	/**
	 * The two overloads differ only in the geometry type they pass on; only the Polygon overload
	 * declares the checked R exceptions.
	 */
	private static RVariable getRPolygonList(REngine rEngine, MultiPolygon multiPolygon) {

		return RPolygonUtils.getRVariablePolygonList(rEngine, GTRPolygonUtils.getGTRPolygonList(rEngine, multiPolygon));
	}

	private static RVariable getRPolygonList(REngine rEngine, Polygon polygon)
			throws REngineException, REXPMismatchException {

		return RPolygonUtils.getRVariablePolygonList(rEngine, GTRPolygonUtils.getGTRPolygonList(rEngine, polygon));
	}

	public static RPolygons getMultiPolygonRPolygons(REngine rEngine, MultiPolygon multiPolygon, String id)
			throws REngineException {

		RVariable rPolygonList = getRPolygonList(rEngine, multiPolygon);

		try {
			DefaultRPolygons polygons = new DefaultRPolygons(rEngine, rPolygonList, id);

			// The comment holds one number per ring: 0 for a shell, and for a hole the 1-based
			// ring position of its shell. Two polygons, the first with one hole, give "0 1 0 3".
			String holeComment = HoleOfsProvider.getMultiPolygonHoleComment(multiPolygon);

			RBaseUtils.comment(rEngine, polygons, holeComment);

			return polygons;
		} finally {
			// This runs on success and on failure alike, and the null check skips the removal when
			// the helper returned null.
			if (rPolygonList != null) { rPolygonList.remove(); }
		}
	}

	public static RPolygons getPolygonRPolygons(REngine rEngine, Polygon polygon, String id)
			throws REngineException, REXPMismatchException {

		RVariable rPolygonList = getRPolygonList(rEngine, polygon);

		try {
			DefaultRPolygons polygons = new DefaultRPolygons(rEngine, rPolygonList, id);

			// One polygon with two holes gives "0 1 1".
			String holeComment = HoleOfsProvider.getPolygonHoleComment(polygon);

			RBaseUtils.comment(rEngine, polygons, holeComment);

			return polygons;
		} finally {
			if (rPolygonList != null) { rPolygonList.remove(); }
		}
	}
}
