/*
 * Visitor base in which each GT-specific visit funnels through visit(GTGeometry) into
 * GeometryAdapter's generic visit(Geometry). A subclass can therefore override at the concrete GT
 * type, at the GT level, or at the model level.
 */
package org.welnoren.jts.geom;

import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.GeometryAdapter;

public class GTGeometryAdapter extends GeometryAdapter implements
		GTGeometryVisitor {
	/**
	 * Shared override point for all GT geometries; by default it passes the geometry on to the
	 * model-level visit.
	 */
	protected void visit(GTGeometry geometry) {
		this.visit((Geometry) geometry);
	}

	/**
	 * The cast selects the GTGeometry overload rather than calling this same method again.
	 */
	@Override
	public void visit(GTLine line) {
		this.visit((GTGeometry) line);
	}

	@Override
	public void visit(GTMultiPoint multiPoint) {
		this.visit((GTGeometry) multiPoint);
	}

	@Override
	public void visit(GTMultiPolygon multiPolygon) {
		this.visit((GTGeometry) multiPolygon);
	}

	@Override
	public void visit(GTPoint point) {
		this.visit((GTGeometry) point);
	}

	@Override
	public void visit(GTPolygon polygon) {
		this.visit((GTGeometry) polygon);
	}
}
