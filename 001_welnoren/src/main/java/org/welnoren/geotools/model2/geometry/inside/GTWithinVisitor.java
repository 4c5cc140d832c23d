/*
 * Holds a JTS geometry and, when a GeoTools-backed geometry visits it, records whether the held
 * geometry lies within that visited geometry's JTS form. Multipoints, points, polygons and
 * multipolygons are supported, while lines and generic visitables throw
 * UnsupportedOperationException.
 */
package org.welnoren.geotools.model2.geometry.inside;

import net.sf.jga.fn.Visitable;

import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.locationtech.jts.geom.Geometry;

public class GTWithinVisitor implements GTGeometryVisitor {

    /**
     * This flag stays false until one of the supported visit methods runs.
     */
    private boolean within;

    private final Geometry geometry;

    public GTWithinVisitor(Geometry geometry) {
        super();
        this.geometry = geometry;
    }

    @Override
    public void visit(GTLine line) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void visit(GTMultiPoint multiPoint) {
        visitJTSGeometry(multiPoint.getJTSGeometry());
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
    public void visit(Visitable visitable) {
        throw new UnsupportedOperationException();
    }

    /**
     * JTS within requires every point of the held geometry to lie in the argument with their
     * interiors meeting, so a point on a polygon's edge gives false.
     */
    private void visitJTSGeometry(Geometry boundingGeometry) {
        within = geometry.within(boundingGeometry);
    }

    public boolean isWithin() {
        return within;
    }

}
