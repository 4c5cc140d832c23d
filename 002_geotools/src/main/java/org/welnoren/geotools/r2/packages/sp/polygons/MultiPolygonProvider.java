/*
 * Builds a JTS MultiPolygon from an R list whose entries each describe one polygon, converting
 * each entry through PolygonProvider in list order.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import java.util.function.Function;

import lombok.SneakyThrows;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.rosuda.REngine.RList;
import org.util.r.rosuda.REngine.RListUtils;

public class MultiPolygonProvider {

	public static Geometry getMultiPolygon(GeometryFactory geometryFactory, RList coordsList) {

		Polygon[] polygons = RListUtils.rListStream(coordsList).map(toPolygon(geometryFactory))
				.toArray(Polygon[]::new);

		return geometryFactory.createMultiPolygon(polygons);
	}

	private static Function<Object, Polygon> toPolygon(GeometryFactory geometryFactory) {

		return new Function<Object, Polygon>() {

			// SneakyThrows lets the checked REXPMismatchException from PolygonProvider escape a
			// Function that cannot declare it, so it surfaces unchecked through the stream.
			@Override
			@SneakyThrows
			public Polygon apply(Object polygonCoords) {

				return PolygonProvider.getPolygon(geometryFactory, polygonCoords);
			}
		};
	}
}
