/*
 * Visitor that extracts a JTS geometry from either a GT geometry or a plain model geometry and
 * stores it in a field that getJTSGeometry reads after accept. GT types hand over the JTS geometry
 * they already hold. Model types are converted by the matching JTS utility class, using the
 * default GeoTools geometry factory. Multi-points of either kind, multi-lines and generic
 * visitables throw UnsupportedOperationException. One instance holds only the latest result, so
 * reusing it overwrites the earlier geometry.
 */
package org.welnoren.jts.geom;

import net.sf.jga.fn.Visitable;

import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.line_string.JTSLineStringUtils;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.multi.polygon.JTSMultiPolygonUtils;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.point.JTSPointUtils;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.jts.geom.polygon.JTSPolygonUtils;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.line.MultiLine;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Geometry;

public class JTSGeometryGetterVisitor implements GTGeometryVisitor,
		GeometryVisitor {
	private Geometry jtsGeometry;

	@Override
	public void visit(GTLine line) {
		jtsGeometry = line.getJTSGeometry();
	}

	@Override
	public void visit(GTMultiPoint multiPoint) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void visit(GTMultiPolygon multiPolygon) {
		jtsGeometry = multiPolygon.getJTSGeometry();
	}

	@Override
	public void visit(GTPoint point) {
		jtsGeometry = point.getJTSGeometry();
	}

	@Override
	public void visit(GTPolygon polygon) {
		jtsGeometry = polygon.getJTSGeometry();
	}

	/**
	 * The geometry factory is looked up with default hints on every model-type visit, not cached.
	 */
	@Override
	public void visit(Line line) {
		jtsGeometry = JTSLineStringUtils.getJTSLineString(JTSFactoryFinder
				.getGeometryFactory(null), line);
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
		jtsGeometry = JTSMultiPolygonUtils.getJTSMultiPolygon(JTSFactoryFinder
				.getGeometryFactory(null), multiPolygon);
	}

	@Override
	public void visit(Point point) {
		jtsGeometry = JTSPointUtils.getJTSPoint(JTSFactoryFinder
				.getGeometryFactory(null), point);
	}

	@Override
	public void visit(Polygon polygon) {
		jtsGeometry = JTSPolygonUtils.getJTSPolygon(JTSFactoryFinder
				.getGeometryFactory(null), polygon);
	}

	/**
	 * Anything that reaches the generic jga visit throws instead of leaving the stored geometry
	 * unset.
	 */
	@Override
	public void visit(Visitable visitable) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Null if no visit has assigned a geometry yet.
	 */
	public Geometry getJTSGeometry() {
		return jtsGeometry;
	}
}
