/*
 * Runs single raster package functions on a variable by name and converts the first result element
 * to a Java number. R errors surface unchecked through SneakyThrows.
 */
package org.welnoren.r2.packages.raster;

import static java.lang.String.format;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

/**
 * Evaluations of raster functions.
 */
public class RRasterEvalUtils {

	/**
	 * {@code raster::NAvalue(x)}.
	 */
	@SneakyThrows
	public static double NAvalueEval(REngine rEngine, RVariable rRaster) {
		return rEngine.parseAndEval(format("raster::NAvalue(%s)", rRaster.getName())).asDouble();
	}

	/**
	 * {@code raster::nlayers(x)}.
	 */
	@SneakyThrows
	public static int nlayersEval(REngine rEngine, RVariable rRaster) {
		// asInteger takes the first element of the returned vector.
		return rEngine.parseAndEval(format("raster::nlayers(%s)", rRaster.getName())).asInteger();
	}
}
