package org.welnoren.geotools.r2.packages.sp.spatial.raster;

/**
 * Reads a no-data value stored as text (e.g. "-9999.0").
 */
public class NoDataProvider {

	public static int getIntegerNoDataValue(String noData) {
		// The cast truncates toward zero, so "-9.7" gives -9, and NaN gives 0.
		return (int) Double.parseDouble(noData);
	}

	public static double getNumericNoDataValue(String noData) {
		return Double.parseDouble(noData);
	}
}
