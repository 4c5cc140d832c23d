package org.util.guava.collect;

import com.google.common.collect.Range;

import org.geotools.util.Converters;

public class RangeUtils {

	/**
	 * Both endpoints are converted from Double with the GeoTools converters; bound types are
	 * kept. A null range stays null.
	 */
	public static <T extends Comparable<T>> Range<T> convertToRange(
			Range<Double> range, Class<T> type) {
		// An unbounded side throws IllegalStateException on its endpoint call. Range.range rejects
		// a converted lower endpoint above the upper one.
		return range == null ? null : Range.range(
				Converters.convert(range.lowerEndpoint(), type),
				range.lowerBoundType(),
				Converters.convert(range.upperEndpoint(), type),
				range.upperBoundType());
	}

	/**
	 * True for a bounded range whose two endpoints are equal, e.g. [7.0..7.0].
	 */
	public static boolean isSingleton(Range<?> range) {
		return range.hasLowerBound() && range.hasUpperBound()
				&& range.lowerEndpoint().equals(range.upperEndpoint());
	}

}
