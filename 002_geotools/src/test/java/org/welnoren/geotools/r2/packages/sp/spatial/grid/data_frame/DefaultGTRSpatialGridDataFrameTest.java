/*
 * Checks conversions between GeoTools grid coverages and sp SpatialGridDataFrame objects. Coverage
 * to R covers values, grid geometry, CRS and the no-data value kept as an attribute. R to coverage
 * covers the buffer type picked from column types, how NA is encoded, and categories.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.Rectangle2D;
import java.awt.image.DataBuffer;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.geotools.util.NumberRange;
import org.junit.jupiter.api.Test;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;

class DefaultGTRSpatialGridDataFrameTest extends RSessionTest {

	/**
	 * Builds a 3 by 2 grid of unit cells starting at (0, 0). rCode supplies the data frame and the
	 * closing parenthesis, plus any extra statements, and the grid is then converted to a
	 * coverage.
	 */
	static GridCoverage2D toCoverage(String rCode) throws Exception {
		r.voidEval("g <- SpatialGridDataFrame(GridTopology(c(0.5, 0.5), c(1, 1), c(3L, 2L)), " + rCode);
		return new DefaultGTRSpatialGridDataFrame(r, new DefaultRVariable(r, "g"), "g").getGridCoverage2D();
	}

	@Test
	void coverageToSpatialGridDataFrame() throws Exception {
		// A 3-column float coverage in which -9 marks the third cell.
		DefaultGTRSpatialGridDataFrame x = new DefaultGTRSpatialGridDataFrame(r, coverage(DataBuffer.TYPE_FLOAT, 3,
				new double[] { 1, 2, -9, 4, 5, 6.5 }, new ReferencedEnvelope(10, 13, 20, 22, CRS.decode("EPSG:32630"))));
		// -9 turns into NA in column v. The lower-left cell centre is (10.5, 20.5) with cell size
		// 1. The no-data value is kept as the string attribute -9.0 so it can be restored later.
		assertEquals("v 1 2 NA 4 5 6.5 10.5 20.5 1 1 32630 -9.0", text(format("c(names(%1$s), %1$s$v, "
				+ "%1$s@grid@cellcentre.offset, %1$s@grid@cellsize, sf::st_crs(%1$s)$epsg, attr(%1$s, 'nodata'))",
				x.getRVariable().getName())));
	}

	@Test
	void coverageWithoutCrsToNaCrs() throws Exception {
		// A coverage without a CRS gets an NA proj4string.
		String x = new DefaultGTRSpatialGridDataFrame(r, coverage(DataBuffer.TYPE_FLOAT, 3,
				new double[] { 1, 2, 3, 4, 5, 6 }, new ReferencedEnvelope(0, 3, 0, 2, null))).getRVariable().getName();
		assertEquals("TRUE 1 2 3 4 5 6", text(format("c(paste(is.na(proj4string(%1$s))), %1$s$v)", x)));
		// Round trip from an R grid that has no CRS. Its column is also named v, so it is read by
		// position.
		x = new DefaultGTRSpatialGridDataFrame(r, toCoverage("data.frame(v=1:6))")).getRVariable().getName();
		assertEquals("TRUE 1 2 3 4 5 6", text(format("c(paste(is.na(proj4string(%1$s))), %1$s[[1]])", x)));
	}

	@Test
	void latitudeFirstCrsGoesToRLongitudeFirst() throws Exception {
		// Six values on 3 columns by 2 rows, reused for both axis orders.
		double[] values = { 1, 2, 3, 4, 5, 6 };
		String rCode = "c(%1$s@grid@cellcentre.offset, %1$s@grid@cellsize, %1$s@grid@cells.dim, %1$s$v, coordinates(%1$s)[1, ])";
		// In EPSG:4326 as decoded here, the first axis is latitude, so the envelope spans latitude
		// 40..44 and longitude 0..3. With 2 rows and 3 columns, each cell is 1 degree of longitude
		// by 2 of latitude.
		String latitudeFirst = new DefaultGTRSpatialGridDataFrame(r, coverage(DataBuffer.TYPE_INT, 3, values,
				new ReferencedEnvelope(40, 44, 0, 3, CRS.decode("EPSG:4326")))).getRVariable().getName();
		// R gets longitude first. The lower-left centre is (0.5, 41), the cell size is 1 2, the
		// dimensions are 3 2, and the top-left point is (0.5, 43).
		assertEquals("0.5 41 1 2 3 2 1 2 3 4 5 6 0.5 43", text(format(rCode, latitudeFirst)));
		// Forcing longitude first and swapping the envelope has to give the same R object.
		assertEquals(text(format(rCode, new DefaultGTRSpatialGridDataFrame(r, coverage(DataBuffer.TYPE_INT, 3, values,
				new ReferencedEnvelope(0, 3, 40, 44, CRS.decode("EPSG:4326", true)))).getRVariable().getName())),
				text(format(rCode, latitudeFirst)));
	}

	@Test
	void spatialGridDataFrameToCoverage() throws Exception {
		// Column a is integer with one NA, and b is integer with no NA.
		GridCoverage2D coverage = toCoverage("data.frame(a=c(1L, NA, 3:6), b=1:6))");
		// Two integer columns give an int buffer.
		assertEquals(DataBuffer.TYPE_INT, coverage.getRenderedImage().getSampleModel().getDataType());
		// The envelope is the grid's outer edge: x 0..3 by y 0..2.
		assertEquals(new Rectangle2D.Double(0, 0, 3, 2), coverage.getEnvelope2D().getBounds2D());
		// Pixel (1, 0) is row 2 of the data frame, so a is NA there and shows up as
		// Integer.MIN_VALUE, which is R's integer NA bit pattern, while b is 2.
		assertArrayEquals(new int[] { Integer.MIN_VALUE, 2 },
				coverage.getRenderedImage().getData().getPixel(1, 0, (int[]) null));
		// Band a holds 1 and 3..6, so category 1 spans 1..6.
		assertEquals(NumberRange.create(1, 6), coverage.getSampleDimension(0).getCategory(1).getRange());
		// The integer NA value becomes band a's no-data value.
		assertArrayEquals(new double[] { Integer.MIN_VALUE }, coverage.getSampleDimension(0).getNoDataValues());
		// Band b has no NA, so no no-data value is set.
		assertNull(coverage.getSampleDimension(1).getNoDataValues());
	}

	@Test
	void columnTypesAndStoredNoData() throws Exception {
		// a is integer with NA, b is double, and the grid carries a stored no-data string of -9.0.
		GridCoverage2D coverage = toCoverage("data.frame(a=c(NA, 2:6), b=0.5)); attr(g, 'nodata') <- '-9.0'");
		// Mixing integer and double columns gives a double buffer.
		assertEquals(DataBuffer.TYPE_DOUBLE, coverage.getRenderedImage().getSampleModel().getDataType());
		// The NA in a is written as the stored no-data value, -9.
		assertEquals(-9, coverage.getRenderedImage().getData().getSampleDouble(0, 0, 0));
		// The stored value is also reported for band b, even though b has no NA.
		assertArrayEquals(new double[] { -9 }, coverage.getSampleDimension(1).getNoDataValues());
		// A character column cannot become a band and is rejected.
		assertThrows(UnsupportedOperationException.class, () -> toCoverage("data.frame(a=letters[1:6]))"));
	}
}
