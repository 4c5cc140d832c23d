/*
 * Lists the description text of each sample dimension of a coverage, in array order, as an
 * immutable list.
 */
package org.welnoren.geotools.coverage;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import org.geotools.coverage.GridSampleDimension;

public class GridSampleDimensionUtils {

	/**
	 * The descriptions of the sample dimensions, in band order.
	 */
	public static Iterable<String> getGridSampleDimensionNames(GridSampleDimension[] gridSampleDimensions) {
		// A dimension with a null description fails here with a NullPointerException.
		return Arrays.stream(gridSampleDimensions).map(gridSampleDimension -> gridSampleDimension.getDescription()
				.toString()).collect(ImmutableList.toImmutableList());
	}
}
