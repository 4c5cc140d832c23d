/*
 * Builds a GTPolygon from a model polygon by converting it to JTS with the default geometry
 * factory; calling build before polygon wraps null.
 */
package org.welnoren.jts.geom.polygon;

import org.locationtech.jts.geom.Polygon;

public class GTPolygonBuilder {

	private Polygon polygon;

	public static GTPolygonBuilder getGTPolygonBuilder() {
		return new GTPolygonBuilder();
	}
	
	public GTPolygon build() {
		return new GTPolygon(polygon);
	}

	public GTPolygonBuilder polygon(org.welnoren.model2.geometry.polygon.Polygon polygon) {
		this.polygon = JTSPolygonBuilder.getJTSPolygonBuilder().polygon(polygon).build();
		return this;
	}
}
