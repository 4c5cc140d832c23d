/*
 * Reads and writes the no-data value of an R spatial object as a text attribute. A null value in
 * Java means the attribute is absent.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.raster;

import static java.lang.String.format;

import javax.annotation.Nullable;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.rengine.REngineUtils;
import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * The no-data value of a spatial object, kept as text in its attribute "nodata".
 */
public class NoDataUtils {

	@Nullable
	public static String getNoData(REngine rEngine, RSpatial rSpatial) throws REngineException, REXPMismatchException {
		REXP noData = rEngine.parseAndEval(format("attr(%s, \"nodata\")", RConvertUtils.rConvert(rSpatial)));
		// attr returns NULL when the attribute was never set, which is mapped to null.
		return noData.isNull() ? null : noData.asString();
	}

	public static void setNoData(REngine rEngine, RSpatial rSpatial, double noData) throws REngineException {
		// The double is formatted by Java's %s: -9999 is stored as "-9999.0" and NaN as "NaN".
		REngineUtils.parseAndEval(rEngine,
				format("attr(%s, \"nodata\") <- \"%s\"", RConvertUtils.rConvert(rSpatial), noData));
	}
}
