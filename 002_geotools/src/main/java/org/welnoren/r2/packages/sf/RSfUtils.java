package org.welnoren.r2.packages.sf;

import static java.lang.String.format;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

/**
 * Evaluations of sf functions.
 */
public class RSfUtils {

	/**
	 * The CRS of an sp or raster object by {@code sf::st_crs(x)}: its EPSG code as text, or its WKT1
	 * (through rgdal: GeoTools cannot parse the WKT2 of {@code $wkt}); null when missing.
	 */
	public static String stCrs(REngine rEngine, RVariable rVariable, CrsMethod crsMethod)
			throws REngineException, REXPMismatchException {
		String crs = format("sf::st_crs(%s)", rVariable.getName());
		// The function evaluates st_crs once and skips showWKT when the CRS is NA.
		REXP rexp = rEngine.parseAndEval(crsMethod == CrsMethod.EPSG ? format("%s$epsg", crs)
				: format("(function(crs) if (is.na(crs)) NA_character_ else rgdal::showWKT(crs$proj4string))(%s)",
						crs));
		// Only the first element is checked for NA.
		return rexp.isNA()[0] ? null : rexp.asString();
	}
}
