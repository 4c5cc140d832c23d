/*
 * Converts between model polygons and JTS polygons, and exposes a JTS polygon's interior rings as
 * a list, a lazy iterable or a stream. Model polygons go through JTSPolygonBuilder with a factory
 * the caller gives. Holes come back as standalone, hole-free polygons built with the source
 * polygon's own factory.
 */
package org.welnoren.jts.geom.polygon;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bitbucket.dollar.Ranges;
import org.welnoren.jts.geom.linear_ring.JTSLinearRingUtils;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Polygon;

public class JTSPolygonUtils {

	public static List<LineString> getInteriorRings(Polygon jtsPolygon){
		// Copies eagerly into an immutable list, unlike the lazy getJTSPolygonHoles and
		// interiorRingStream.
		return ImmutableList.copyOf(Iterables.transform(Ranges.upto(jtsPolygon.getNumInteriorRing()), toInteriorRing(jtsPolygon)));
	}

	public static Polygon getJTSPolygon(GeometryFactory factory, org.welnoren.model2.geometry.polygon.Polygon polygon) {
		return JTSPolygonBuilder.getJTSPolygonBuilder(factory).polygon(polygon).build();
	}
	
	public static Iterable<Polygon> getJTSPolygonHoles(Polygon jtsPolygon){
		// Lazy: every iteration rebuilds the hole polygons, so a polygon with two interior rings
		// yields indices 0 and 1 and two new shell-only polygons on each pass.
		return Iterables.transform(Ranges.range(0, jtsPolygon.getNumInteriorRing()),
				toJTSPolygonHole(jtsPolygon));
	}
	
	public static Iterable<Polygon> getJTSPolygons(GeometryFactory factory, Iterable<org.welnoren.model2.geometry.polygon.Polygon> iterable) {
		return Iterables.transform(iterable, toJTSPolygon(factory));
	}

	public static Stream<LineString> interiorRingStream(Polygon polygon) {
		return IntStream.range(0, polygon.getNumInteriorRing()).mapToObj(n -> polygon.getInteriorRingN(n));
	}
	
	private static Function<Integer, LineString> toInteriorRing(Polygon jtsPolygon) {
		return new Function<Integer, LineString>() {
			@Override
			public LineString apply(final Integer ring) {
				return jtsPolygon.getInteriorRingN(ring);
			}
		};
	}
	
	private static Function<org.welnoren.model2.geometry.polygon.Polygon, Polygon> toJTSPolygon(final GeometryFactory factory) {
		return new Function<org.welnoren.model2.geometry.polygon.Polygon, Polygon>() {
			@Override
			public Polygon apply(final org.welnoren.model2.geometry.polygon.Polygon polygon) {
				return JTSPolygonUtils.getJTSPolygon(factory, polygon);
			}
		};
	}

	private static Function<Integer, Polygon> toJTSPolygonHole(final Polygon jtsPolygon) {
		return new Function<Integer, Polygon>() {
			@Override
			public Polygon apply(final Integer n) {
				// Converts the interior ring to a LinearRing to use as the shell and sets no
				// holes, so the result covers the hole's area as a filled polygon.
				return JTSPolygonBuilder.getJTSPolygonBuilder(jtsPolygon.getFactory()).shell(JTSLinearRingUtils.getJTSLinearRing(jtsPolygon.getInteriorRingN(n))).build();
			}
		};
	}
}
