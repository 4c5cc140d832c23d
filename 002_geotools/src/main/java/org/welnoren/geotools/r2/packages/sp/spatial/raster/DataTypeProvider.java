package org.welnoren.geotools.r2.packages.sp.spatial.raster;

import static java.lang.String.format;

import java.awt.image.DataBuffer;
import java.util.List;

import org.rosuda.REngine.REngine;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class DataTypeProvider {

	/**
	 * TYPE_INT when every column is integer, TYPE_DOUBLE for integer and numeric columns; any other
	 * column class is unsupported.
	 */
	public static int getDataType(REngine rEngine, RDataFrame rDataFrame, String spClass) {
		List<String> classes = rDataFrame.getClasses();
		// An all-integer check comes first. A mix with numeric widens to double. With no columns
		// allMatch is true, giving TYPE_INT.
		if (classes.stream().allMatch("integer"::equals))
			return DataBuffer.TYPE_INT;
		else if (classes.stream().allMatch(rClass -> rClass.equals("integer") || rClass.equals("numeric")))
			return DataBuffer.TYPE_DOUBLE;
		else
			throw new UnsupportedOperationException(
					format("Unsupported %s column classes %s: integer or numeric only", spClass, classes));
	}
}
