/*
 * Declares one visit overload per model geometry type on top of the jga Visitor, so a geometry's
 * accept can call the overload for its own type.
 */
package org.welnoren.model2.geometry;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.line.MultiLine;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;

/**
 * Visit methods for the model geometry types.
 */
public interface GeometryVisitor extends Visitor {
	void visit(Line line);

	void visit(MultiLine multiLine);

	void visit(MultiPoint multiPoint);

	void visit(MultiPolygon multiPolygon);

	void visit(Point point);

	void visit(Polygon polygon);
}
