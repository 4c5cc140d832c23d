/*
 * Wraps a JTS multipolygon as a model MultiPolygon. Visitors are dispatched the same way as for
 * the other GT geometries. The geometry is handed out as a duplicate, and the member polygons are
 * exposed as model polygons.
 */
package org.welnoren.jts.geom.multi.polygon;

import com.google.common.collect.Iterables;

import java.util.List;

import net.sf.jga.fn.Visitor;

import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.jts.geom.collection.JTSGeometryCollectionUtils;
import org.welnoren.jts.geom.polygon.GTPolygonUtils;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.data.DataUtilities;
import org.util.iterator.IterableUtils;

public class GTMultiPolygon implements GTGeometry, MultiPolygon {

	private final org.locationtech.jts.geom.MultiPolygon multiPolygon;

	public GTMultiPolygon(org.locationtech.jts.geom.MultiPolygon multiPolygon) {
		this.multiPolygon = multiPolygon;
	}

	@Override
	public void accept(Visitor visitor) {
		// A visitor that implements both visitor interfaces is sent to the GeoTools overload,
		// because that check comes first.
		if (visitor instanceof GTGeometryVisitor) {
			((GTGeometryVisitor) visitor).visit(this);
		} else if (visitor instanceof GeometryVisitor) {
			((GeometryVisitor) visitor).visit(this);
		} else {
			// Visitors of neither kind fall back to their generic Visitable overload.
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Reflective equality over the single wrapped field; the reflective hash below uses the
		// same field, so equal wrappers hash alike.
		return WelnorenEqualsBuilder.welnorenReflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public org.locationtech.jts.geom.MultiPolygon getJTSGeometry() {
		// Callers get a duplicate, so any change they make to it does not reach the wrapped
		// multipolygon.
		return (org.locationtech.jts.geom.MultiPolygon) DataUtilities.duplicate(multiPolygon);
	}

	/**
	 * The class filter drops any member that is not a JTS Polygon before wrapping, so the list can
	 * be shorter than the geometry count.
	 */
	@Override
	public List<Polygon> getPolygons() {
		// Member polygons in order, each wrapped as a GTPolygon.
		return IterableUtils.copySuperOf(GTPolygonUtils.getGTPolygons(Iterables.filter(
				JTSGeometryCollectionUtils.getJTSGeometries(multiPolygon), org.locationtech.jts.geom.Polygon.class)));
	}
}
