/*
 * Checks the conversion of JTS polygons to sp Polygons and back. Going to R, the ring structure is
 * kept in the comment attribute and in the hole flags. Coming back, holes are attached to the
 * shell that contains them, and a single shell yields a Polygon instead of a MultiPolygon.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;
import org.welnoren.r2.packages.sp.polygons.DefaultRPolygons;

class DefaultGTRPolygonsTest extends RSessionTest {

	/**
	 * Reader shared by both tests to parse the expected and input geometries.
	 */
	static final WKTReader WKT = new WKTReader();

	@Test
	void jtsToPolygons() throws Exception {
		// Two shells: the first has two 2 by 2 holes and the second has one.
		MultiPolygon multiPolygon = (MultiPolygon) WKT.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), "
				+ "(1 1, 1 3, 3 3, 3 1, 1 1), (5 5, 5 7, 7 7, 7 5, 5 5)), "
				+ "((20 0, 30 0, 30 10, 20 10, 20 0), (21 1, 21 3, 23 3, 23 1, 21 1)))");
		// The comment lists, for each ring, 0 for a shell or else the 1-based index of its shell.
		// Rings shell, hole, hole, shell, hole give 0 1 1 0 4. The area is 100-4-4+100-4 = 188,
		// and 3 rings are flagged as holes.
		String x = new DefaultGTRPolygons(r, multiPolygon, "p").getRVariable().getName();
		assertEquals("p 0 1 1 0 4 188 3", text(format("c(%1$s@ID, comment(%1$s), sf::st_area(sf::st_as_sfc("
				+ "SpatialPolygons(list(%1$s)))), sum(sapply(%1$s@Polygons, slot, 'hole')))", x)));
		// A triangle with one triangular hole gives the comment 0 1.
		assertEquals("0 1", text("comment(" + new DefaultGTRPolygons(r, (Polygon) WKT.read("POLYGON ((0 0, 4 0, 4 4, "
				+ "0 0), (1 0.5, 3 0.5, 3 2.5, 1 0.5))"), "q").getRVariable().getName() + ")"));
	}

	@Test
	void polygonsToJts() throws Exception {
		// s builds a 10 by 10 shell at an offset. The list holds the shell at 0, a hole inside it,
		// and the shell at 20. The hole is not placed next to its shell's data, so the conversion
		// has to find its shell.
		r.voidEval("s <- function(x, y) Polygon(cbind(x + c(0, 10, 10, 0, 0), y + c(0, 0, 10, 10, 0)), hole=FALSE); "
				+ "l <- list(s(0, 0), Polygon(cbind(c(1, 1, 3, 3, 1), c(1, 3, 3, 1, 1)), hole=TRUE), s(20, 0))");
		Geometry geometry = new DefaultGTRPolygons(r, new DefaultRPolygons(r, new DefaultRVariable(r, "l"), "p"))
				.getGeometry();
		// The hole ends up inside the first shell only, and the comparison is topological, so ring
		// order and start point do not matter.
		assertTrue(geometry.equalsTopo(WKT.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), "
				+ "(1 1, 1 3, 3 3, 3 1, 1 1)), ((20 0, 30 0, 30 10, 20 10, 20 0)))")), geometry.toString());
		// With only one shell, the result is a plain Polygon.
		r.voidEval("l <- list(s(0, 0))");
		assertInstanceOf(Polygon.class,
				new DefaultGTRPolygons(r, new DefaultRPolygons(r, new DefaultRVariable(r, "l"), "p")).getGeometry());
	}
}
