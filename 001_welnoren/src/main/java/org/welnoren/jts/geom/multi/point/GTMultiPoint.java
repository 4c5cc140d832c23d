/*
 * Wraps a JTS multipoint as a model MultiPoint. It sends each visitor to the most specific
 * overload that visitor offers, and it hands out duplicates of the geometry.
 */
package org.welnoren.jts.geom.multi.point;

import net.sf.jga.fn.Visitor;

import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.data.DataUtilities;

public class GTMultiPoint implements GTGeometry, MultiPoint {

	private final org.locationtech.jts.geom.MultiPoint multiPoint;

	public GTMultiPoint(org.locationtech.jts.geom.MultiPoint multiPoint) {
		this.multiPoint = multiPoint;
	}

	@Override
	public void accept(Visitor visitor) {
		// GTGeometryVisitor is checked first, so a visitor that implements both interfaces gets
		// the GeoTools overload.
		if (visitor instanceof GTGeometryVisitor) {
			((GTGeometryVisitor) visitor).visit(this);
		} else if (visitor instanceof GeometryVisitor) {
			((GeometryVisitor) visitor).visit(this);
		} else {
			// Any other visitor gets its generic Visitable overload.
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Equality and the hash below are both reflective over the wrapped multipoint field, which
		// keeps them consistent.
		return WelnorenEqualsBuilder.welnorenReflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public org.locationtech.jts.geom.MultiPoint getJTSGeometry() {
		// DataUtilities.duplicate makes a copy, so a caller that edits the result leaves this
		// wrapper unchanged.
		return (org.locationtech.jts.geom.MultiPoint) DataUtilities.duplicate(multiPoint);
	}
}
