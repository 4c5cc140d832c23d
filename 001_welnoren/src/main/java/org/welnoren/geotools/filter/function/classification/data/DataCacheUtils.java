package org.welnoren.geotools.filter.function.classification.data;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.Range;
import com.google.common.primitives.Doubles;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.opengis.coverage.grid.GridCoverage;
import org.util.awt.image.RasterUtils;
import org.welnoren.opengis.coverage.CoverageUtils;

/**
 * The data cache holds, per key (grid coverage, band name), the band's values as a double array,
 * NaN left out; its loader answers {@link #getData(MultiKey)}.
 */
public class DataCacheUtils {

	/**
	 * The values of the band of that name (the first band if none has it); copies the whole image.
	 */
	public static double[] getData(MultiKey key) {
		GridCoverage gridCoverage = (GridCoverage) key.getKey(0);
		// The key order (coverage at 0, band name at 1) must match the MultiKey built in
		// GtClassificationFunction.
		int bandIndex = CoverageUtils.getBandIndex(gridCoverage, (String) key.getKey(1));
		return RasterUtils.getDoubles(gridCoverage.getRenderedImage().getData(), bandIndex);
	}

	/**
	 * Closed range [min, max] of the cached values; IllegalArgumentException when there are none.
	 */
	public static Range<Double> getDataRange(LoadingCache<MultiKey, Object> dataCache, MultiKey key) {
		double[] data = (double[]) dataCache.getUnchecked(key);
		// A single cached value v gives [v, v].
		return Range.closed(Doubles.min(data), Doubles.max(data));
	}

}
