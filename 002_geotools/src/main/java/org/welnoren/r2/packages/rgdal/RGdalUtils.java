/*
 * Calls rgdal CRS helpers, embedding a proj4 string as an escaped R string literal.
 */
package org.welnoren.r2.packages.rgdal;

import static java.lang.String.format;

import lombok.SneakyThrows;

import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

/**
 * Evaluations of rgdal functions.
 */
public class RGdalUtils {

	/**
	 * {@code rgdal::showEPSG(p4s)}: the EPSG code, or "OGRERR_UNSUPPORTED_SRS".
	 */
	public static String showEPSG(REngine rEngine, String p4s) throws REngineException, REXPMismatchException {
		return rEngine.parseAndEval(format("rgdal::showEPSG(%s)", quote(p4s))).asString();
	}

	/**
	 * {@code rgdal::showWKT(p4s)}: WKT1.
	 */
	@SneakyThrows
	public static String showWKT(REngine rEngine, String p4s) {
		return rEngine.parseAndEval(format("rgdal::showWKT(%s)", quote(p4s))).asString();
	}

	private static String quote(String text) {
		// Backslashes are escaped before quotes. Otherwise a"b would become a\"b and then a\\"b,
		// which closes the literal early. Done in this order, it becomes "a\"b".
		return format("\"%s\"", text.replace("\\", "\\\\").replace("\"", "\\\""));
	}
}
