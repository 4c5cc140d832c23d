package org.welnoren.data.point.csv;

import java.net.URL;

/**
 * A CSV file of points: the first row holds the column names, columns 0 and 1 hold x and y and
 * every later column a double attribute.
 */
public class DataPointCSV {

	private final URL url;

	public DataPointCSV(URL url) {
		// Stored as given. Nothing is read here.
		this.url = url;
	}

	public URL getURL() {
		return url;
	}

}
