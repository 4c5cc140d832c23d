package org.welnoren.geotools.coverage.category;

import java.awt.Color;

import org.geotools.coverage.Category;

public class NoDataCategoryUtils {

	/**
	 * Alpha 0 makes no-data pixels fully transparent.
	 */
	private static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	/**
	 * A transparent "No Data" category of one value (a null colour breaks GridSampleDimension).
	 */
	public static Category getNoDataCategory(double noDataValue) {
		return new Category("No Data", TRANSPARENT, noDataValue);
	}
}
