/*
 * Lazily maps JTS polygons to GTPolygon wrappers with Guava's transform, so each pass over the
 * result creates fresh wrappers and reflects later changes to the source iterable.
 */
package org.welnoren.jts.geom.polygon;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import org.locationtech.jts.geom.Polygon;

public class GTPolygonUtils {

	public static Iterable<GTPolygon> getGTPolygons(Iterable<Polygon> jtsPolygons) {
		return Iterables.transform(jtsPolygons, toGTPolygon());
	}

	private static Function<Polygon, GTPolygon> toGTPolygon() {
		return new Function<Polygon, GTPolygon>() {
			@Override
			public GTPolygon apply(final Polygon jtsPolygon) {
				return new GTPolygon(jtsPolygon);
			}
		};
	}
}
