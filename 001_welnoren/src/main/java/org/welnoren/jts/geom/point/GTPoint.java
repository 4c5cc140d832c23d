/*
 * Exposes a JTS point to the model. The coordinates are read straight from the wrapped point,
 * while getJTSGeometry hands out a duplicate.
 */
package org.welnoren.jts.geom.point;

import net.sf.jga.fn.Visitor;

import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.point.Point;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.data.DataUtilities;

/**
 * Model Point backed by a JTS Point that is kept by reference.
 */
public class GTPoint implements GTGeometry, Point {

	private final org.locationtech.jts.geom.Point point;

	/**
	 * No copy is made, so later changes to the passed point show through getX and getY.
	 */
	public GTPoint(org.locationtech.jts.geom.Point point) {
		this.point = point;
	}

	@Override
	public void accept(Visitor visitor) {
		// GTGeometryVisitor is tested before GeometryVisitor; a visitor of neither kind gets the
		// generic Visitable overload.
		if (visitor instanceof GTGeometryVisitor) {
			((GTGeometryVisitor) visitor).visit(this);
		} else if (visitor instanceof GeometryVisitor) {
			((GeometryVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and the reflective hash below both rest on the single wrapped point field.
		return WelnorenEqualsBuilder.welnorenReflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public org.locationtech.jts.geom.Point getJTSGeometry() {
		// Unlike getX and getY, this returns a duplicate, so edits to it never reach the wrapped
		// point.
		return (org.locationtech.jts.geom.Point) DataUtilities.duplicate(point);
	}

	@Override
	public double getX() {
		return point.getX();
	}

	@Override
	public double getY() {
		return point.getY();
	}
}
