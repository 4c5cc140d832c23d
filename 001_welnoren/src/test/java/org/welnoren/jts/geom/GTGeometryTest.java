/*
 * Exercises the model geometry layer over JTS: GT wrappers around JTS geometries, converting plain
 * model geometries back to JTS, JTS helper utilities, bounding boxes, the inside-geometry visitor,
 * validation, the WKT supplier and reflection-based equality. A Spring context under the geotools
 * profile is started before all tests and closed after them, and the insideGeometryVisitor and
 * wktSupplier beans come from it. Geometries are written as WKT and parsed by jts, while point
 * builds a model point with no JTS geometry behind it.
 */
package org.welnoren.jts.geom;

import static org.junit.jupiter.api.Assertions.*;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.geotools.data.DataUtilities;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeatureType;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.util.jgoodies.validation.ValidationResultUtils;
import org.welnoren.geotools.model2.geometry.bbox.GTBoundingBox;
import org.welnoren.jts.geom.collection.JTSGeometryCollectionUtils;
import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.linear_ring.JTSLinearRingUtils;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.jts.geom.polygon.GTPolygonBuilder;
import org.welnoren.jts.geom.polygon.GTPolygonUtils;
import org.welnoren.jts.geom.polygon.JTSPolygonUtils;
import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.inside.InsideGeometryVisitor;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.welnoren.model2.geometry.supplier.WktSupplier;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

class GTGeometryTest {

	static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void context() {
		// The profile is set before scan and refresh so beans bound to the geotools profile are
		// registered.
		context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
	}

	@AfterAll
	static void close() {
		context.close();
	}

	static org.locationtech.jts.geom.Geometry jts(String wkt) throws Exception {
		// A new reader for each call; malformed WKT throws ParseException.
		return new WKTReader().read(wkt);
	}

	static GTPolygon square() throws Exception {
		// A square spanning 0..10 on both axes, used as the bounding polygon in the inside tests.
		return new GTPolygon((org.locationtech.jts.geom.Polygon) jts("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"));
	}

	/** A plain model point, not backed by JTS. */
	static Point point(double x, double y) {
		return new Point() {
			public double getX() { return x; }
			public double getY() { return y; }
			public void accept(Visitor visitor) { ((GeometryVisitor) visitor).visit(this); }
		};
	}

	@Test
	void modelGeometriesOverJTS() throws Exception {
		org.locationtech.jts.geom.Polygon jtsPolygon = (org.locationtech.jts.geom.Polygon) jts(
				"POLYGON((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 2))");
		GTPolygon polygon = new GTPolygon(jtsPolygon);
		// Bounds repeat the closing point, so the square shell has five points and the triangular
		// hole four.
		assertEquals(5, polygon.getBounds().size());
		assertEquals(10, polygon.getBounds().get(1).getX());
		List<Polygon> holes = polygon.getHoles();
		assertEquals(1, holes.size());
		assertEquals(4, holes.get(0).getBounds().size());
		assertTrue(holes.get(0).getHoles().isEmpty());
		// The wrapper holds a different object whose coordinates are exactly equal to the
		// original.
		assertNotSame(jtsPolygon, polygon.getJTSGeometry());
		assertTrue(jtsPolygon.equalsExact(polygon.getJTSGeometry()));
		// Rebuilding through the builder and wrapping through GTPolygonUtils both give a polygon
		// equal to the wrapper.
		assertEquals(polygon, GTPolygonBuilder.getGTPolygonBuilder().polygon(polygon).build());
		assertEquals(polygon, GTPolygonUtils.getGTPolygons(List.of(jtsPolygon)).iterator().next());
		List<Point> points = new GTLine((LineString) jts("LINESTRING(0 0, 1 2, 3 4)")).getPoints();
		assertEquals(List.of(3.0, 4.0), List.of(points.get(2).getX(), points.get(2).getY()));
		// equal wrappers are one set element
		assertEquals(1, new HashSet<>(List.of(polygon, new GTPolygon((org.locationtech.jts.geom.Polygon) jtsPolygon.copy()))).size());
		// Lines from the same WKT are equal and hash alike too.
		assertEquals(1, new HashSet<>(List.of(new GTLine((LineString) jts("LINESTRING(0 0, 1 2)")),
				new GTLine((LineString) jts("LINESTRING(0 0, 1 2)")))).size());
	}

	@Test
	void modelGeometriesToJTS() throws Exception {
		// A plain model point converts to the same JTS point.
		assertTrue(jts("POINT(1 2)").equalsExact(JTSGeometryUtils.getJTSGeometry(point(1, 2))));
		// An open model ring is closed on the way to JTS.
		Polygon triangle = new Polygon() {
			public List<Point> getBounds() { return List.of(point(0, 0), point(4, 0), point(0, 4)); }
			public List<Polygon> getHoles() { return List.of(); }
			public void accept(Visitor visitor) { ((GeometryVisitor) visitor).visit(this); }
		};
		// (0 0) is appended after (0 4), turning three model points into a four-point JTS ring.
		assertTrue(jts("POLYGON((0 0, 4 0, 0 4, 0 0))").equalsExact(JTSGeometryUtils.getJTSGeometry(triangle)));
		MultiPolygon multi = (MultiPolygon) jts("MULTIPOLYGON(((0 0, 1 0, 0 1, 0 0)), ((5 5, 6 5, 5 6, 5 5)))");
		GTMultiPolygon gtMulti = new GTMultiPolygon(multi);
		// A GT-backed multipolygon converts back exactly.
		assertTrue(multi.equalsExact(JTSGeometryUtils.getJTSGeometry(gtMulti)));
		// a model multipolygon (not GT-backed) goes through its member polygons
		org.welnoren.model2.geometry.multi.polygon.MultiPolygon modelMulti = new org.welnoren.model2.geometry.multi.polygon.MultiPolygon() {
			public List<Polygon> getPolygons() { return gtMulti.getPolygons(); }
			public void accept(Visitor visitor) { ((GeometryVisitor) visitor).visit(this); }
		};
		assertTrue(multi.equalsExact(JTSGeometryUtils.getJTSGeometry(modelMulti)));
		// Line maps to LineString, while a GT class such as GTPoint has no binding.
		assertEquals(LineString.class, JTSGeometryUtils.getJTSBinding(Line.class));
		assertThrows(UnsupportedOperationException.class, () -> JTSGeometryUtils.getJTSBinding(GTPoint.class));
		// A multipoint has no conversion and fails with UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class,
				() -> JTSGeometryUtils.getJTSGeometry(new GTMultiPoint((org.locationtech.jts.geom.MultiPoint) jts("MULTIPOINT((1 1))"))));
	}

	@Test
	void jtsUtilitiesForTheRBridge() throws Exception {
		GeometryFactory factory = new GeometryFactory();
		// Each row is an x, y pair, and the last row repeats the first to close the ring.
		org.locationtech.jts.geom.LinearRing ring = JTSLinearRingUtils.getLinearRing(factory,
				new double[][] { { 0, 0 }, { 1.5, 0 }, { 0, 2 }, { 0, 0 } });
		// The pattern 0.# prints at most one decimal and drops a trailing zero, so 1.5 stays 1.5
		// and 0.0 prints as 0.
		assertEquals(List.of("(1.5, 0)", "(0, 2)"), JTSCoordinateUtils.get2DCoordinates(
				new org.locationtech.jts.geom.Coordinate[] { ring.getCoordinateN(1), ring.getCoordinateN(2) }, new DecimalFormat("0.#")));
		// getXs takes each coordinate's x in order, the closing point included.
		assertEquals(List.of(0.0, 1.5, 0.0, 0.0), JTSCoordinateUtils.getXs(List.of(ring.getCoordinates())));
		org.locationtech.jts.geom.Polygon holed = (org.locationtech.jts.geom.Polygon) jts(
				"POLYGON((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 2))");
		// Interior rings come back in the polygon's own order.
		assertEquals(holed.getInteriorRingN(0), JTSPolygonUtils.getInteriorRings(holed).get(0));
		MultiPolygon multi = factory.createMultiPolygon(new org.locationtech.jts.geom.Polygon[] { holed, holed });
		// geometryStream yields the two member polygons of the class asked for.
		assertEquals(2, JTSGeometryCollectionUtils.geometryStream(multi, org.locationtech.jts.geom.Polygon.class).count());
	}

	@Test
	void boundingBox() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "geom:Point");
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
		// The two points give a box spanning x from -1 to 3 and y from 2 to 7.
		GTBoundingBox box = new GTBoundingBox(DataUtilities.source(DataUtilities.collection(List.of(
				builder.buildFeature("a", new Object[] { jts("POINT(-1 2)") }),
				builder.buildFeature("b", new Object[] { jts("POINT(3 7)") })))));
		assertEquals(List.of(-1.0, 3.0, 2.0, 7.0), List.of(box.getXMin(), box.getXMax(), box.getYMin(), box.getYMax()));
		// ReferencedEnvelope takes x1, x2, y1, y2 in that order, so the maximum x is 5.
		assertEquals(5, new GTBoundingBox(new ReferencedEnvelope(0, 5, 1, 2, null)).getXMax());
	}

	InsideGeometryVisitor inside(Geometry bounding, Geometry visited) {
		// Gets a visitor bound to the bounding geometry, lets the visited geometry dispatch to it,
		// and returns it so isInside can be read.
		InsideGeometryVisitor visitor = (InsideGeometryVisitor) context.getBean("insideGeometryVisitor", bounding);
		visited.accept(visitor);
		return visitor;
	}

	@Test
	void insideGeometry() throws Exception {
		// A GT point and a plain model point at the centre are both inside.
		assertTrue(inside(square(), new GTPoint((org.locationtech.jts.geom.Point) jts("POINT(5 5)"))).isInside());
		assertTrue(inside(square(), point(5, 5)).isInside());
		// only on the boundary is not within
		assertFalse(inside(square(), point(0, 5)).isInside());
		// A small triangle lying inside a one-triangle multipolygon counts as inside.
		assertTrue(inside(new GTMultiPolygon((MultiPolygon) jts("MULTIPOLYGON(((0 0, 4 0, 0 4, 0 0)))")),
				new GTPolygon((org.locationtech.jts.geom.Polygon) jts("POLYGON((1 1, 2 1, 1 2, 1 1))"))).isInside());
		// A point equal to a member of a multipoint counts as inside it.
		assertTrue(inside(new GTMultiPoint((org.locationtech.jts.geom.MultiPoint) jts("MULTIPOINT((1 1), (2 2))")), point(2, 2)).isInside());
		// Before anything is visited, isInside is false.
		assertFalse(((InsideGeometryVisitor) context.getBean("insideGeometryVisitor", square())).isInside());
		// Lines are not supported, neither as the visited geometry nor as the bounding one.
		assertThrows(UnsupportedOperationException.class, () -> inside(square(), new GTLine((LineString) jts("LINESTRING(1 1, 2 2)"))));
		assertThrows(UnsupportedOperationException.class, () -> inside(new GTLine((LineString) jts("LINESTRING(1 1, 2 2)")), point(1, 1)));
	}

	@Test
	void validity() throws Exception {
		// A valid polygon returns the shared EMPTY result itself.
		assertSame(ValidationResult.EMPTY, new GTGeometryValidator().validate(square()));
		ValidationResult result = new GTGeometryValidator().validate(
				new GTPolygon((org.locationtech.jts.geom.Polygon) jts("POLYGON((0 0, 10 10, 10 0, 0 10, 0 0))")));
		// The bow-tie ring crosses itself at (5 5) and gives a single error.
		assertEquals(1, result.size());
		assertTrue(result.hasErrors());
		// validateAll merges the results of all validators into a new result
		Validator<String> fails = s -> ValidationResultUtils.validationResultError(s);
		Validator<String> passes = s -> ValidationResult.EMPTY;
		// Two failing validators give two errors, and the passing one adds none.
		ValidationResult all = ValidationResultUtils.validateAll("x", passes, fails, fails);
		assertEquals(2, all.getErrors().size());
	}

	@Test
	void wkt() throws Exception {
		WktSupplier supplier = (WktSupplier) context.getBean("wktSupplier");
		// A plain model point gives no WKT.
		point(1, 2).accept(supplier);
		assertNull(supplier.get());
		new GTPoint((org.locationtech.jts.geom.Point) jts("POINT(1 2)")).accept(supplier);
		// The last geometry visited replaces the earlier point's WKT.
		square().accept(supplier);
		assertEquals("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))", supplier.get());
	}

	@Test
	void reflectionEquality() throws Exception {
		GTPoint point = new GTPoint((org.locationtech.jts.geom.Point) jts("POINT(1 2)"));
		// Wrappers over separately parsed equal points are equal, while a different y makes them
		// unequal.
		assertEquals(point, new GTPoint((org.locationtech.jts.geom.Point) jts("POINT(1 2)")));
		assertNotEquals(point, new GTPoint((org.locationtech.jts.geom.Point) jts("POINT(1 3)")));
		// Null on either side, or objects of different classes in either order, are never equal.
		assertFalse(WelnorenEqualsBuilder.welnorenReflectionEquals(null, point));
		assertFalse(WelnorenEqualsBuilder.welnorenReflectionEquals(point, null));
		assertFalse(WelnorenEqualsBuilder.welnorenReflectionEquals(square(), point));
		assertFalse(WelnorenEqualsBuilder.welnorenReflectionEquals(point, square()));
	}
}
