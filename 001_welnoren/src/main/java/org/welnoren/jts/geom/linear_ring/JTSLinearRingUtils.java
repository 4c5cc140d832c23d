/*
 * Builds JTS LinearRings from line strings, model polygons or raw coordinate arrays, one at a time
 * or in bulk. Polygon inputs go through JTSLinearRingBuilder.polygon, which closes the ring. Line
 * string and double-array inputs are passed on unchanged, so they must already be closed.
 */
package org.welnoren.jts.geom.linear_ring;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Streams;

import java.util.List;
import java.util.stream.Stream;

import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;

public class JTSLinearRingUtils {

	public static LinearRing getJTSLinearRing(GeometryFactory factory, LineString lineString) {
		return JTSLinearRingBuilder.getJTSLinearRingBuilder(factory).coordinates(lineString.getCoordinates()).build();
	}

	public static LinearRing getJTSLinearRing(GeometryFactory factory, Polygon polygon) {
		return JTSLinearRingBuilder.getJTSLinearRingBuilder(factory).polygon(polygon).build();
	}

	public static LinearRing getJTSLinearRing(LineString lineString) {
		// Reuses the line string's own factory, so the ring shares its precision model and SRID.
		return getJTSLinearRing(lineString.getFactory(), lineString);
	}

	public static LinearRing[] getJTSLinearRingArray(GeometryFactory factory, List<Polygon> polygons) {
		// Copies the lazy view into an array, so every ring is built here at once.
		return Iterables.toArray(getJTSLinearRings(factory, polygons), LinearRing.class);
	}

	public static Iterable<LinearRing> getJTSLinearRings(GeometryFactory factory, Iterable<Polygon> polygons) {
		// The result is a lazy view, so rings are rebuilt from the polygons on every iteration.
		return Iterables.transform(polygons, toJTSLinearRing(factory));
	}

	public static LinearRing getLinearRing(GeometryFactory geometryFactory, double[][] coords) {
		return geometryFactory.createLinearRing(JTSCoordinateUtils.getJTSCoordinates(coords));
	}

	public static Stream<LinearRing> getLinearRings(GeometryFactory geometryFactory, Iterable<double[][]> coords) {
		// The stream is lazy, so each array becomes a ring only when the stream is consumed.
		return Streams.stream(coords).map(linearRingCoords -> getLinearRing(geometryFactory, linearRingCoords));
	}

	private static Function<Polygon, LinearRing> toJTSLinearRing(GeometryFactory factory) {
		return new Function<Polygon, LinearRing>() {
			@Override
			public LinearRing apply(Polygon polygon) {
				return getJTSLinearRing(factory, polygon);
			}
		};
	}

}
