package org.util.awt.image;

import com.google.common.collect.Range;

import java.awt.image.Raster;
import java.util.Arrays;
import java.util.DoubleSummaryStatistics;

public class RasterUtils {

	/**
	 * Samples of one band as doubles, row by row from the raster's own origin (which need not be
	 * (0,0)), NaN samples left out.
	 */
	public static double[] getDoubles(Raster raster, int band) {
		// Passing minX and minY, not 0, keeps a child raster with a moved origin in bounds. The
		// null array lets the raster allocate width*height doubles.
		double[] samples = raster.getSamples(raster.getMinX(), raster.getMinY(), raster.getWidth(),
				raster.getHeight(), band, (double[]) null);
		// Filtering NaN can leave an empty array.
		return Arrays.stream(samples).filter(sample -> !Double.isNaN(sample)).toArray();
	}

	/**
	 * Closed range [min, max] of the band's samples, NaN skipped. With no sample left (all NaN)
	 * Guava rejects the inverted range [+Infinity, -Infinity] with IllegalArgumentException.
	 */
	public static Range<Double> getDoubleRange(Raster raster, int band) {
		DoubleSummaryStatistics statistics = Arrays.stream(getDoubles(raster, band)).summaryStatistics();
		return Range.closed(statistics.getMin(), statistics.getMax());
	}

}
