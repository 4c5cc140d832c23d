package org.welnoren.geotools.r2.packages.sp.spatial.raster;

import java.awt.image.DataBuffer;

import javax.annotation.Nullable;

import org.geotools.coverage.Category;
import org.welnoren.geotools.coverage.category.NoDataCategoryUtils;

public class NoDataCategoryProvider {

	/**
	 * The no-data category of a band: the stored no-data value, else R's NA as read in Java (NaN, or
	 * Integer.MIN_VALUE for TYPE_INT).
	 */
	public static Category getNoDataTypeCategory(int dataType, @Nullable String noData) {
		// Stored text that is not a number fails with NumberFormatException.
		double noDataValue = noData != null ? Double.parseDouble(noData)
				: dataType == DataBuffer.TYPE_INT ? Integer.MIN_VALUE : Double.NaN;
		return NoDataCategoryUtils.getNoDataCategory(noDataValue);
	}
}
