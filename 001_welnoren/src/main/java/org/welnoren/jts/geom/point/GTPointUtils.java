package org.welnoren.jts.geom.point;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

public class GTPointUtils {

	/**
	 * One point per vertex, in order, made with the given factory; a closed ring keeps its closing
	 * vertex.
	 */
	public static Iterable<GTPoint> getGTPoints(GeometryFactory factory, LineString lineString) {
		return Iterables.transform(ImmutableList.copyOf(lineString.getCoordinates()), toGTPoint(factory));
	}

	private static Function<Coordinate, GTPoint> toGTPoint(final GeometryFactory factory) {
		return new Function<Coordinate, GTPoint>() {
			@Override
			public GTPoint apply(final Coordinate coordinate) {
				return new GTPoint(factory.createPoint(coordinate));
			}
		};
	}
}
