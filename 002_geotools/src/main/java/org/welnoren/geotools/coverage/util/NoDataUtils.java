package org.welnoren.geotools.coverage.util;

import it.geosolutions.jaiext.range.NoDataContainer;

import javax.annotation.Nullable;

import org.apache.commons.lang3.ArrayUtils;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.util.CoverageUtilities;

public class NoDataUtils {

	/**
	 * The no-data value of a coverage: its no-data property, else the first no-data value of its
	 * first band, else null.
	 */
	@Nullable
	public static Double getNoDataValue(GridCoverage2D gridCoverage2D) {
		NoDataContainer noDataContainer = CoverageUtilities.getNoDataProperty(gridCoverage2D);
		// The coverage property wins over the band's own values.
		if (noDataContainer != null)
			return noDataContainer.getAsSingleValue();
		double[] noDataValues = gridCoverage2D.getSampleDimension(0).getNoDataValues();
		// A null or empty array gives null, so callers must handle a missing no-data value.
		return ArrayUtils.isEmpty(noDataValues) ? null : noDataValues[0];
	}
}
