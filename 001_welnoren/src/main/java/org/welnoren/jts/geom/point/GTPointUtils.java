package org.welnoren.jts.geom.point;

import com.google.common.collect.Iterables;

import org.bitbucket.dollar.Ranges;
import org.welnoren.jts.geom.line_string.JTSLineStringUtils;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

public class GTPointUtils {

	/**
	 * One point per vertex, in order, made by the line string's own factory (the caller passes that
	 * same one); a closed ring keeps its closing vertex.
	 */
	public static Iterable<GTPoint> getGTPoints(GeometryFactory factory, LineString lineString) {
		// Guava transform is lazy: points are made anew on each iteration, so later changes to the
		// line string show up.
		return Iterables.transform(Ranges.range(0, lineString.getNumPoints()), JTSLineStringUtils.toGTPoint(lineString));
	}
}
