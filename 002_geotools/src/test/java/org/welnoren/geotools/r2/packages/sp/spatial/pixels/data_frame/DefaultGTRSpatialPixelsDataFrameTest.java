/*
 * Checks conversions between GeoTools coverages and sp SpatialPixelsDataFrame objects. Coverage to
 * R covers pixel order, NA and axis order. R to coverage covers filling the grid cells that have
 * no pixel.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;

class DefaultGTRSpatialPixelsDataFrameTest extends RSessionTest {

	/**
	 * Three pixels on a 3 by 2 unit grid: top-left (0.5, 1.5), top-right (2.5, 1.5) and
	 * bottom-middle (1.5, 0.5). Every case here is expected to give two categories in band 0.
	 */
	static Raster toRaster(String data) throws Exception {
		r.voidEval("p <- SpatialPixelsDataFrame(SpatialPoints(cbind(c(0.5, 2.5, 1.5), c(1.5, 1.5, 0.5))), " + data);
		GridCoverage2D coverage = new DefaultGTRSpatialPixelsDataFrame(r, new DefaultRVariable(r, "p"), "p")
				.getGridCoverage2D();
		assertEquals(2, coverage.getSampleDimension(0).getCategories().size());
		return coverage.getRenderedImage().getData();
	}

	@Test
	void coverageToSpatialPixelsDataFrame() throws Exception {
		// A 3 by 2 float coverage in which the last cell is -9.
		String x = new DefaultGTRSpatialPixelsDataFrame(r, coverage(DataBuffer.TYPE_FLOAT, 3,
				new double[] { 1, 2, 3, 4, 5, -9 }, new ReferencedEnvelope(0, 3, 0, 2, CRS.decode("EPSG:32630"))))
				.getRVariable().getName();
		// Pixels run from the top row down. Pixel 1 is (0.5, 1.5) with value 1, and pixel 6 is
		// (2.5, 0.5), where -9 has become NA.
		assertEquals("0.5 1.5 1 2.5 0.5 NA",
				text(format("c(coordinates(%1$s)[1, ], %1$s[[1]][1], coordinates(%1$s)[6, ], %1$s[[1]][6])", x)));
	}

	@Test
	void latitudeFirstCoverageToLongitudeLatitudePixels() throws Exception {
		// A latitude-first envelope, as in the grid case. R gets longitude first: pixel 1 is (0.5,
		// 43) with value 1, and pixel 6 is (2.5, 41) with value 6.
		String x = new DefaultGTRSpatialPixelsDataFrame(r, coverage(DataBuffer.TYPE_INT, 3,
				new double[] { 1, 2, 3, 4, 5, 6 }, new ReferencedEnvelope(40, 44, 0, 3, CRS.decode("EPSG:4326"))))
				.getRVariable().getName();
		assertEquals("0.5 43 1 2.5 41 6", text(format("c(coordinates(%1$s)[1, ], %1$s[[1]][1], coordinates(%1$s)[6, ], %1$s[[1]][6])", x)));
	}

	@Test
	void spatialPixelsDataFrameToCoverageAndStoredNoData() throws Exception {
		// Row 0 is 1.5 at column 0 and 2 at column 2. Row 1 is 3 at column 1. The three cells that
		// have no pixel read as NaN.
		assertArrayEquals(new double[] { 1.5, Double.NaN, 2, Double.NaN, 3, Double.NaN },
				toRaster("data.frame(a=c(1.5, 2, 3)))").getSamples(0, 0, 3, 2, 0, (double[]) null));
		// With integer data and a stored no-data value of -9, both the missing cells and the NA
		// value at column 1, row 1 are written as -9.
		assertArrayEquals(new int[] { 1, -9, 2, -9, -9, -9 }, toRaster("data.frame(a=c(1L, 2L, NA))); "
				+ "attr(p, 'nodata') <- '-9.0'").getSamples(0, 0, 3, 2, 0, (int[]) null));
	}
}
