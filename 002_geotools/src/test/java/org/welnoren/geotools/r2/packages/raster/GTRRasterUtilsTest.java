/*
 * Checks how R raster objects become GeoTools grid coverages. An R raster is built and changed in
 * the session, and its R data type is looked up and passed in along with it. The assertions cover
 * band names, category ranges, no-data values, pixel layout and CRS.
 */
package org.welnoren.geotools.r2.packages.raster;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.DataBuffer;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.referencing.CRS;
import org.geotools.util.NumberRange;
import org.junit.jupiter.api.Test;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;
import org.welnoren.r2.packages.raster.RRasterUtils;

class GTRRasterUtilsTest extends RSessionTest {

	/**
	 * Builds a 3 by 2 raster in EPSG:32630 whose cells hold 1..5 with the last cell NA. It then
	 * runs rCode on x and converts x using the data type R reports for it.
	 */
	static GridCoverage2D toCoverage(String rCode) throws Exception {
		r.voidEval("x <- raster(nrows=2, ncols=3, xmn=0, xmx=3, ymn=0, ymx=2, crs='EPSG:32630', vals=c(1:5, NA)); "
				+ rCode);
		DefaultRVariable x = new DefaultRVariable(r, "x");
		return GTRRasterUtils.getRasterGridCoverage2D(r, x, "x", RRasterUtils.getDataType(r, x));
	}

	@Test
	void rasterBrickToCoverage() throws Exception {
		// A two-layer brick whose second layer doubles the first, with layer names u and w and an
		// NA value of -1.
		GridCoverage2D coverage = toCoverage("x <- brick(x, x * 2); names(x) <- c('u', 'w'); NAvalue(x) <- -1");
		// R layer names turn into sample dimension descriptions.
		assertEquals("w", coverage.getSampleDimension(1).getDescription().toString());
		// Band 1 holds 2, 4, 6, 8, 10, so its category 3 spans 2..10.
		assertEquals(NumberRange.create(2d, 10d), coverage.getSampleDimension(1).getCategory(3).getRange());
		// The NA value set in R, -1, is reported as the band's no-data value.
		assertArrayEquals(new double[] { -1 }, coverage.getSampleDimension(0).getNoDataValues());
		// Pixels come band-interleaved in row order: (1,2), (2,4) and so on. The NA cell reads as
		// NaN in both bands rather than as -1.
		assertArrayEquals(new double[] { 1, 2, 2, 4, 3, 6, 4, 8, 5, 10, Double.NaN, Double.NaN },
				coverage.getRenderedImage().getData().getPixels(0, 0, 3, 2, new double[12]));
		// The EPSG code of the R CRS survives the conversion.
		assertEquals(32630, CRS.lookupEpsgCode(coverage.getCoordinateReferenceSystem(), false));
	}

	@Test
	void integerLayerAndInfiniteNAvalue() throws Exception {
		// INT4S cells are stored in an int data buffer.
		GridCoverage2D coverage = toCoverage("dataType(x) <- 'INT4S'");
		assertEquals(DataBuffer.TYPE_INT, coverage.getRenderedImage().getSampleModel().getDataType());
		// The NA cell at column 2, row 1 holds exactly the band's no-data value.
		assertArrayEquals(new double[] { coverage.getRenderedImage().getData().getSample(2, 1, 0) },
				coverage.getSampleDimension(0).getNoDataValues());
		// Category 1 spans the valid integers 1..5.
		assertEquals(NumberRange.create(1, 5), coverage.getSampleDimension(0).getCategory(1).getRange());
		// With no data type change, the band has only one category.
		assertEquals(1, toCoverage("").getSampleDimension(0).getCategories().size());
	}
}
