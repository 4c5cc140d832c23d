/*
 * Converts this model's points, lines and polygons, and raw double arrays, into JTS Coordinate
 * arrays, and renders coordinates as text or splits them into X and Y lists. The Line, Polygon and
 * varargs overloads all funnel into the private Iterable<Point> overload, which maps each point
 * through getJTSCoordinate and keeps only X and Y.
 */
package org.welnoren.jts.geom.coordinate;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.text.Format;
import java.util.List;

import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.locationtech.jts.geom.Coordinate;

public class JTSCoordinateUtils {

	private static Function<double[], Coordinate> arrayToJTSCoordinate() {
		return new Function<double[], Coordinate>() {
			@Override
			public Coordinate apply(double[] coordinate) {
				// Only the first two entries are read: {1, 2, 3} gives (1, 2) and drops the 3,
				// while an array shorter than two throws ArrayIndexOutOfBoundsException.
				return new Coordinate(coordinate[0], coordinate[1]);
			}
		};
	}

	public static List<String> get2DCoordinates(Coordinate[] coordinates, Format format) {
		// ImmutableList.copyOf rejects null elements, so a null entry in the array fails with
		// NullPointerException before any formatting.
		return ImmutableList.copyOf(coordinates).stream().map(to2DCoordinate(format))
				.collect(ImmutableList.toImmutableList());
	}

	public static Coordinate getJTSCoordinate(Point point) {
		return new Coordinate(point.getX(), point.getY());
	}

	public static Coordinate[] getJTSCoordinates(double[][] coordinates) {
		return ImmutableList.copyOf(coordinates).stream().map(arrayToJTSCoordinate()).toArray(Coordinate[]::new);
	}

	private static Coordinate[] getJTSCoordinates(Iterable<Point> points) {
		return Iterables.toArray(Iterables.transform(points, pointToJTSCoordinate()), Coordinate.class);
	}

	public static Coordinate[] getJTSCoordinates(Line line) {
		return getJTSCoordinates(line.getPoints());
	}

	public static Coordinate[] getJTSCoordinates(Point... points) {
		return getJTSCoordinates(ImmutableList.copyOf(points));
	}

	public static Coordinate[] getJTSCoordinates(Polygon polygon) {
		// Uses only the polygon's bounds and does not close them; closing the ring is left to
		// JTSLinearRingBuilder.
		return getJTSCoordinates(polygon.getBounds());
	}

	public static List<Double> getXs(List<Coordinate> coordinates) {
		// The result is an immutable list of boxed values in input order.
		return coordinates.stream().map(Coordinate::getX).collect(ImmutableList.toImmutableList());
	}

	public static List<Double> getYs(List<Coordinate> coordinates) {
		return coordinates.stream().map(Coordinate::getY).collect(ImmutableList.toImmutableList());
	}

	private static Function<Point, Coordinate> pointToJTSCoordinate() {
		return new Function<Point, Coordinate>() {
			@Override
			public Coordinate apply(Point point) {
				return getJTSCoordinate(point);
			}
		};
	}

	private static Function<Coordinate, String> to2DCoordinate(Format format) {
		return new Function<Coordinate, String>() {
			@Override
			public String apply(Coordinate coordinate) {
				// Each axis goes through the caller's Format, so a format printing one decimal
				// place turns (1.5, 3) into "(1.5, 3.0)".
				return String.format("(%s, %s)", format.format(coordinate.getX()), format.format(coordinate.getY()));
			}
		};
	}

}
