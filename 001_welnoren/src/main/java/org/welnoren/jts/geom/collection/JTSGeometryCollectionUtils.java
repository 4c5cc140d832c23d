/*
 * Exposes the members of a JTS GeometryCollection by index, either as a lazy Guava Iterable of
 * plain Geometry or as a Stream cast to a requested subtype. Both paths walk indexes from zero up
 * to getNumGeometries and fetch each member with getGeometryN; the stream path goes through
 * getJTSGeometryN.
 */
package org.welnoren.jts.geom.collection;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bitbucket.dollar.Ranges;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;

public class JTSGeometryCollectionUtils {

	public static Iterable<Geometry> getJTSGeometries(GeometryCollection geometryCollection) {
		// The result is a lazy view, so members are fetched again on every iteration rather than
		// copied up front.
		return Iterables.transform(Ranges.upto(geometryCollection.getNumGeometries()),
				toJTSGeometry(geometryCollection));
	}

	public static <T extends Geometry> Stream<T> geometryStream(GeometryCollection geometryCollection,
			Class<T> classType) {
		return IntStream.range(0, geometryCollection.getNumGeometries())
				.mapToObj(n -> getJTSGeometryN(geometryCollection, n, classType));
	}

	public static <T extends Geometry> T getJTSGeometryN(GeometryCollection geometryCollection, int n,
			Class<T> classType) {
		// Throws ClassCastException when the member is not of classType, for example asking for
		// LineString where the collection holds a Point.
		return classType.cast(geometryCollection.getGeometryN(n));
	}

	private static Function<Integer, Geometry> toJTSGeometry(GeometryCollection geometryCollection) {
		return new Function<Integer, Geometry>() {
			@Override
			public Geometry apply(Integer n) {
				return geometryCollection.getGeometryN(n);
			}
		};
	}

}
