package org.welnoren.geotools.r2.packages.sp.polygons;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Streams;
import com.google.common.collect.Streams.FunctionWithIndex;

import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.welnoren.jts.geom.collection.JTSGeometryCollectionUtils;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;

/**
 * Builds the space-separated hole comment stored on R polygons objects: one entry per ring, 0 for
 * a shell, and for a hole the 1-based position of its owning shell ring among all rings.
 */
public class HoleOfsProvider {

	private static final String COMMENT_SEPARATOR = " ";

	private static final int DEFAULT_SHELL_INDEX = 0;

	/**
	 * Inverse of the join below; any token that is not an integer, including an empty string,
	 * makes parseInt throw.
	 */
	public static List<Integer> getHoleOfs(String holeComment) {

		return Splitter.on(COMMENT_SEPARATOR).splitToStream(holeComment).mapToInt(Integer::parseInt).boxed()
				.collect(ImmutableList.toImmutableList());
	}

	public static String getMultiPolygonHoleComment(MultiPolygon multiPolygon) {

		return Joiner.on(COMMENT_SEPARATOR).join(getMultiPolygonHoleOfs(multiPolygon));
	}

	/**
	 * Example: two polygons, the first with two holes and the second with one, give [0, 1, 1, 0,
	 * 4], i.e. "0 1 1 0 4".
	 */
	public static List<Integer> getMultiPolygonHoleOfs(MultiPolygon multiPolygon) {

		Stream<Polygon> polygons = JTSGeometryCollectionUtils.geometryStream(multiPolygon, Polygon.class);

		return Streams.mapWithIndex(polygons, toPolygonHoleOfs()).flatMap(listHoleOfs -> listHoleOfs.stream())
				.collect(ImmutableList.toImmutableList());
	}

	public static String getPolygonHoleComment(Polygon polygon) {

		return Joiner.on(COMMENT_SEPARATOR).join(getPolygonHoleOfs(polygon));
	}

	public static List<Integer> getPolygonHoleOfs(Polygon polygon) {

		return getPolygonHoleOfs(polygon, DEFAULT_SHELL_INDEX + 1);
	}

	/**
	 * The shell always comes first with 0, followed by one shellIndex per interior ring, in ring
	 * order.
	 */
	private static List<Integer> getPolygonHoleOfs(Polygon polygon, int shellIndex) {

		List<Integer> indexes = Lists.newArrayList(DEFAULT_SHELL_INDEX);

		int holeCount = polygon.getNumInteriorRing();
		List<Integer> holeIndexes = Collections.nCopies(holeCount, shellIndex);

		indexes.addAll(holeIndexes);

		return indexes;
	}

	private static FunctionWithIndex<Polygon, List<Integer>> toPolygonHoleOfs() {

		return new FunctionWithIndex<Polygon, List<Integer>>() {

			// 1-based position of the next shell ring, after all rings of the earlier polygons
			private int shellRing = 1;

			@Override
			public List<Integer> apply(Polygon polygon, long shellIndex) {

				List<Integer> holeOfs = getPolygonHoleOfs(polygon, shellRing);
				shellRing += holeOfs.size();
				return holeOfs;
			}
		};
	}
}
