/*
 * Visitor contract with one visit method per GT geometry type. It extends the jga Visitor, so
 * implementations also carry that interface's generic visit(Visitable).
 */
package org.welnoren.jts.geom;

import net.sf.jga.fn.Visitor;

import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;

public interface GTGeometryVisitor extends Visitor {
	void visit(GTLine line);

	void visit(GTMultiPoint multiPoint);

	void visit(GTMultiPolygon multiPolygon);

	void visit(GTPoint point);

	void visit(GTPolygon polygon);
}
