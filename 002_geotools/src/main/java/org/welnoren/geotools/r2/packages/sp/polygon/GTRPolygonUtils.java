/*
 * Converts JTS polygons and multipolygons into flat, immutable lists of GTRPolygons, with one
 * entry per ring. For each polygon, the exterior ring comes first with the hole flag false,
 * followed by its interior rings flagged as holes. A multipolygon's members are converted in order
 * and their lists are joined. The Guava functions use SneakyThrows, so R engine exceptions pass
 * out of them unchecked.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.welnoren.jts.geom.collection.JTSGeometryCollectionUtils;
import org.welnoren.jts.geom.polygon.JTSPolygonUtils;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

public class GTRPolygonUtils {

	/**
	 * Each geometry maps to its own list, and concat flattens those lists. copyOf forces the lazy
	 * transform, so every R polygon is created, and any exception is thrown, during this call
	 * rather than on a later read.
	 */
	private static List<GTRPolygon> getGTRPolygonList(REngine rEngine,
			List<Geometry> jtsGeometries) {
		return ImmutableList
				.copyOf(Iterables.concat(Iterables.transform(jtsGeometries,
						toRPolygons(rEngine))));
	}

    private static List<GTRPolygon> getGTRPolygonList(REngine rEngine, 
            List<LineString> lineStrings, @Nullable final Boolean isHole) {
        return lineStrings.stream().map(toGTRPolygon(rEngine, isHole)).
                collect(ImmutableList.toImmutableList());
    }
    
	public static List<GTRPolygon> getGTRPolygonList(REngine rEngine,
			MultiPolygon multiPolygon) {
		List<Geometry> jtsGeometries = ImmutableList
				.copyOf(JTSGeometryCollectionUtils.getJTSGeometries(multiPolygon));
		return getGTRPolygonList(rEngine, jtsGeometries);
	}

	public static List<GTRPolygon> getGTRPolygonList(REngine rEngine,
			Polygon polygon) throws REngineException, REXPMismatchException {
		
		// For example, a polygon with two interior rings gives a list of three, with the exterior
		// ring at index 0 and the holes after it in ring order.
		GTRPolygon rExteriorPolygon = new DefaultGTRPolygon(rEngine, 
				polygon.getExteriorRing(), false);
		List<GTRPolygon> internalRPolygons = GTRPolygonUtils
				.getGTRPolygonList(rEngine,
						JTSPolygonUtils.getInteriorRings(polygon), true);
		return ImmutableList.copyOf(Iterables.concat(
				ImmutableList.of(rExteriorPolygon), internalRPolygons));
	}

	private static Function<LineString, GTRPolygon> toGTRPolygon(
			REngine rEngine, @Nullable final Boolean isHole) {
		return new Function<LineString, GTRPolygon>() {

			@Override
			@SneakyThrows
			public GTRPolygon apply(LineString lineString) {
				return new DefaultGTRPolygon(rEngine, lineString, isHole);
			}
		};
	}

	private static Function<Geometry, List<GTRPolygon>> toRPolygons(
			final REngine rEngine) {
		return new Function<Geometry, List<GTRPolygon>>() {

			@Override
			@SneakyThrows
			public List<GTRPolygon> apply(Geometry jtsGeometry) {
				// The class must match exactly, so any other geometry type makes the whole
				// conversion fail with UnsupportedOperationException.
				if (!jtsGeometry.getClass().equals(Polygon.class)) {
					throw new UnsupportedOperationException();
				}
				Polygon polygon = (Polygon) jtsGeometry;
				return GTRPolygonUtils.getGTRPolygonList(rEngine, polygon);
			}
		};
	}
}
