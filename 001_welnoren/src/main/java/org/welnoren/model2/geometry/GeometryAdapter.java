/*
 * Gives geometry visitors a do-nothing base. Each typed overload casts its argument to Geometry
 * and forwards it to the one protected visit(Geometry). A subclass can override that method to
 * treat every geometry alike, or override only some overloads. The generic visit(Visitable) does
 * not forward.
 */
package org.welnoren.model2.geometry;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.line.MultiLine;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;

/**
 * Adapter for visitors of model geometries: every overload funnels to visit(Geometry), which does
 * nothing.
 */
public class GeometryAdapter implements GeometryVisitor {

	protected void visit(Geometry geometry) {
	}

	@Override
	public void visit(Line line) {
		// The cast picks the protected overload; without it the call would resolve to this same
		// method and recurse forever.
		this.visit((Geometry) line);
	}

	@Override
	public void visit(MultiLine multiLine) {
		this.visit((Geometry) multiLine);
	}

	@Override
	public void visit(MultiPoint multiPoint) {
		this.visit((Geometry) multiPoint);
	}

	@Override
	public void visit(MultiPolygon multiPolygon) {
		this.visit((Geometry) multiPolygon);
	}

	@Override
	public void visit(Point point) {
		this.visit((Geometry) point);
	}

	@Override
	public void visit(Polygon polygon) {
		this.visit((Geometry) polygon);
	}

	@Override
	public void visit(Visitable visitable) {
	}
}
