/*
 * Checks that a grid coverage cropped away from its image origin turns into an R data frame
 * holding only the cropped cells. The coverage is cropped in GeoTools, handed to the provider, and
 * the resulting R variable is read back as text.
 */
package org.welnoren.geotools.r2.packages.base.data_frame.coverage.grid;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.DataBuffer;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.processing.Operations;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.junit.jupiter.api.Test;
import org.welnoren.geotools.r2.RSessionTest;

class RDataFrameProviderTest extends RSessionTest {

	@Test
	void croppedCoverageBandsToDataFrame() throws Exception {
		// The source is 4 columns by 2 rows of unit cells over x 0..4. Cropping to x 1..3 keeps
		// columns 1 and 2, so row 0 gives 2, -9 and row 1 gives 6, 7.
		GridCoverage2D coverage = (GridCoverage2D) Operations.DEFAULT.crop(coverage(DataBuffer.TYPE_INT, 4,
				new double[] { 1, 2, -9, 4, 5, 6, 7, 8 }, new ReferencedEnvelope(0, 4, 0, 2, null)),
				new ReferencedEnvelope(1, 3, 0, 2, null));
		// The cropped image starts at x 1, not 0, so the provider has to read pixels from the
		// image's own minimum X.
		assertEquals(1, coverage.getRenderedImage().getMinX());
		String x = RDataFrameProvider.getGridCoverage2DDataFrame(r, coverage).getRVariable().getName();
		// The single column v holds the cells row by row, and the -9 cell comes back as NA.
		assertEquals("v 2 NA 6 7", text(format("c(names(%1$s), %1$s$v)", x)));
	}
}
