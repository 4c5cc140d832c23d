/*
 * Decides whether a visited geometry lies inside a bounding geometry that is fixed at
 * construction. GeoTools points, polygons and multipolygons, plus plain points converted through
 * JTSPointBuilder, are reduced to JTS geometries. A GTWithinVisitor holding that JTS geometry is
 * then passed to the bounding geometry, which dispatches back into it, so the JTS within test runs
 * against the bounding geometry's own JTS form. The result is stored for isInside, and the other
 * geometry types throw UnsupportedOperationException.
 */
package org.welnoren.geotools.model2.geometry.inside;

import net.sf.jga.fn.Visitable;

import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.point.JTSPointBuilder;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.inside.InsideGeometryVisitor;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.line.MultiLine;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("insideGeometryVisitor")
@Scope(value = "prototype")
@Profile("geotools")
public class GTInsideGeometryVisitor implements InsideGeometryVisitor,
        GTGeometryVisitor, GeometryVisitor {

    /**
     * This flag is false until a supported visit completes, and each visit overwrites it, so a
     * reused visitor reports only its latest result.
     */
    private boolean inside;

    /**
     * This geometry must dispatch a GTWithinVisitor to one of the types that visitor supports,
     * because a GTLine, for example, would throw.
     */
    private final Geometry boundingGeometry;

    public GTInsideGeometryVisitor(Geometry boundingGeometry) {
        super();
        this.boundingGeometry = boundingGeometry;
    }

    @Override
    public void visit(GTLine line) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(GTMultiPoint multiPoint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(GTMultiPolygon multiPolygon) {
        visitJTSGeometry(multiPolygon.getJTSGeometry());
    }

    @Override
    public void visit(GTPoint point) {
        visitJTSGeometry(point.getJTSGeometry());
    }

    @Override
    public void visit(GTPolygon polygon) {
        visitJTSGeometry(polygon.getJTSGeometry());
    }

    @Override
    public void visit(Line line) {
        throw new UnsupportedOperationException();
    }

    public void visit(MultiLine multiLine) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(MultiPoint multiPoint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(MultiPolygon multiPolygon) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(Point point) {
        // A plain Point has no JTS form of its own, so one is built from it before the test.
        visitJTSGeometry(JTSPointBuilder.getJTSPointBuilder().point(point)
                .build());
    }

    @Override
    public void visit(Polygon polygon) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(Visitable visitable) {
        throw new UnsupportedOperationException();
    }

    private void visitJTSGeometry(org.locationtech.jts.geom.Geometry geometry) {
        GTWithinVisitor withinVisitor = new GTWithinVisitor(geometry);
        // This is double dispatch: the bounding geometry's accept calls the GTWithinVisitor
        // overload for its own GT type, which runs the JTS test.
        boundingGeometry.accept(withinVisitor);
        // For example, the point (1,1) tested against the square from (0,0) to (2,2) gives true,
        // while (3,3) gives false.
        inside = withinVisitor.isWithin();
    }

    public boolean isInside() {
        return inside;
    }

}
