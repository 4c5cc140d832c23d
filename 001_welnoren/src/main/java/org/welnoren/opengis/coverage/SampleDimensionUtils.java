/*
 * Builds a Guava predicate matching a sample dimension whose description text equals the given
 * name exactly, case included; a null name matches nothing.
 */
package org.welnoren.opengis.coverage;

import com.google.common.base.Predicate;

import org.opengis.coverage.SampleDimension;

public class SampleDimensionUtils {

	public static Predicate<SampleDimension> isSampleDimensionName(final String name) {
		return new Predicate<SampleDimension>() {
			@Override
			public boolean apply(SampleDimension sampleDimension) {
				return sampleDimension.getDescription().toString().equals(name);
			}
		};
	}
}
