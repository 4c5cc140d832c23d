/*
 * Links JTS LineStrings to the model: it builds one from a Line through JTSLineStringBuilder,
 * streams its vertices as JTS Points, and maps a vertex index to a GTPoint wrapper, which GTLine
 * uses for getPoints.
 */
package org.welnoren.jts.geom.line_string;

import com.google.common.base.Function;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.model2.geometry.line.Line;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

public class JTSLineStringUtils {

	public static LineString getJTSLineString(GeometryFactory factory, Line line) {
		return JTSLineStringBuilder.getJTSLineStringBuilder(factory).line(line).build();
	}

	public static Stream<Point> getJTSPoints(LineString lineString) {
		return IntStream.range(0, lineString.getNumPoints()).mapToObj(n -> lineString.getPointN(n));
	}

	public static Function<Integer, GTPoint> toGTPoint(LineString lineString) {
		return new Function<Integer, GTPoint>() {
			@Override
			public GTPoint apply(Integer n) {
				// The index must lie between 0 and getNumPoints() - 1, and each call builds a new
				// GTPoint.
				return new GTPoint(lineString.getPointN(n));
			}
		};
	}

}
