package org.util.net;

import java.net.URL;

import org.apache.commons.io.FilenameUtils;

public class UrlUtils {

	/**
	 * File name of the URL path without directory and extension, e.g. "points" for
	 * file:/data/points.csv.
	 */
	public static String getBaseNameUrl(URL url) {
		// Percent escapes in the path stay encoded, e.g. %20 for a space.
		return FilenameUtils.getBaseName(url.getPath());
	}

}
