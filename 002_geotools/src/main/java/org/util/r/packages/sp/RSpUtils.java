package org.util.r.packages.sp;

import static java.lang.String.format;

/**
 * R code of sp calls.
 */
public class RSpUtils {

	/**
	 * The R code {@code CRS("projargs")}; the text is escaped into an R string (WKT holds quotes and
	 * line breaks).
	 */
	public static String CRS(String projargs) {
		// Backslashes go first, so the escapes added for quotes and line breaks stay single.
		return format("CRS(\"%s\")",
				projargs.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n"));
	}
}
