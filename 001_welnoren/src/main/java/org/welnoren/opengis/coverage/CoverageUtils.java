/*
 * Finds a coverage's band index by name, matching names against each sample dimension's
 * description, and falls back to index 0.
 */
package org.welnoren.opengis.coverage;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import org.bitbucket.dollar.Ranges;
import org.welnoren.model2.source.raster.band.Band;
import org.opengis.coverage.Coverage;
import org.opengis.coverage.SampleDimension;

public class CoverageUtils {

	public static int getBandIndex(Coverage coverage, Band band){
		// A null band maps straight to index 0, the first band.
		return band != null ? getBandIndex(coverage, band.getName()) : 0;
	}

	//FIXME Lo que deberia retornarse es Optional<Integer>
	public static int getBandIndex(Coverage coverage, String name){
		int index = Iterables.indexOf(getSampleDimensions(coverage), SampleDimensionUtils.isSampleDimensionName(name));
		// A missing name also gives 0, so with dimensions red, green, blue, asking for green gives
		// 1 and asking for alpha gives 0, the same as red.
		return index != -1 ? index : 0;
	}

	public static Iterable<SampleDimension> getSampleDimensions(Coverage coverage){
		return Iterables.transform(Ranges.upto(coverage.getNumSampleDimensions()), toSampleDimension(coverage));
	}

	private static Function<Integer, SampleDimension> toSampleDimension(final Coverage coverage){
		return new Function<Integer, SampleDimension>() {
			@Override
			public SampleDimension apply(Integer index) {
				return coverage.getSampleDimension(index);
			}
		};
	}
}
