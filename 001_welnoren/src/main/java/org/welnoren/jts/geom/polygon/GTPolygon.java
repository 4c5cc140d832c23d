/*
 * Wraps a JTS polygon so it serves both as a GeoTools geometry and as the model's Polygon,
 * converting from the wrapped polygon on each call. The exterior ring becomes a list of points,
 * and each interior ring becomes its own hole polygon.
 */
package org.welnoren.jts.geom.polygon;

import java.util.List;

import net.sf.jga.fn.Visitor;

import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.jts.geom.point.GTPointUtils;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.data.DataUtilities;
import org.util.iterator.IterableUtils;

public class GTPolygon implements GTGeometry, Polygon {

	private final org.locationtech.jts.geom.Polygon polygon;
	
	public GTPolygon(org.locationtech.jts.geom.Polygon polygon) {
		this.polygon = polygon;
	}

	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof GTGeometryVisitor) {
			((GTGeometryVisitor)visitor).visit(this);
		} else if (visitor instanceof GeometryVisitor) {
			((GeometryVisitor)visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		return WelnorenEqualsBuilder.welnorenReflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	
	@Override
	public List<Point> getBounds() {
		return IterableUtils.copySuperOf(GTPointUtils.getGTPoints(polygon.getFactory(), polygon.getExteriorRing()));
	}
	@Override
	public List<Polygon> getHoles() {
		return IterableUtils.copySuperOf(GTPolygonUtils.getGTPolygons(JTSPolygonUtils.getJTSPolygonHoles(polygon)));
	}
	
	@Override
	public org.locationtech.jts.geom.Polygon getJTSGeometry() {
		// Hands back GeoTools' duplicate of the wrapped polygon instead of the field itself, so
		// edits by the caller stay off this wrapper.
		return (org.locationtech.jts.geom.Polygon) DataUtilities.duplicate(polygon);
	}

	public boolean hasHoles() {
		return (polygon.getNumInteriorRing() != 0);
	}
}
