/*
 * Base for tests that need an Rserve session: before a subclass's tests it connects and evaluates
 * the bundled R script, and after them it closes the connection. Helpers turn an R expression into
 * one space-joined string and build single-band test coverages.
 */
package org.welnoren.geotools.r2;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Color;
import java.awt.image.WritableRaster;

import javax.media.jai.RasterFactory;

import org.geotools.coverage.Category;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.util.NumberRange;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.rosuda.REngine.Rserve.RConnection;

/**
 * An Rserve session (localhost:6311) set up by the shipped R script.
 */
public abstract class RSessionTest {

	protected static RConnection r;

	@BeforeAll
	static void connect() throws Exception {
		r = new RConnection();
		// The script is read as UTF-8 and evaluated whole, without returning a result.
		r.voidEval(new String(RSessionTest.class.getResourceAsStream("/org/welnoren/r/welnoren.R").readAllBytes(),
				UTF_8));
	}

	@AfterAll
	static void close() {
		r.close();
	}

	protected static String text(String rCode) throws Exception {
		// paste with collapse joins every element, so c(1, 2) comes back as "1 2".
		return r.parseAndEval("paste(" + rCode + ", collapse=' ')").asString();
	}

	// one band "v", no-data value -9
	protected static GridCoverage2D coverage(int dataType, int width, double[] values, ReferencedEnvelope envelope) {
		// Integer division, so values should hold whole rows; 6 values with width 3 give 2 rows.
		int height = values.length / width;
		WritableRaster raster = RasterFactory.createBandedRaster(dataType, width, height, 1, null);
		// Fills band 0 row by row from the top left.
		raster.setSamples(0, 0, width, height, 0, values);
		// Valid samples are in 0..9 and -9 is a separate category, which sets the no-data value.
		return new GridCoverageFactory().create("c", raster, envelope, new GridSampleDimension[] {
				new GridSampleDimension("v", new Category[] { new Category("v", (Color) null, NumberRange.create(0d, 9d)),
						new Category("nd", Color.BLACK, -9d) }, null) });
	}
}
