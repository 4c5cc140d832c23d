package org.welnoren.r2.packages.sf;

/**
 * The form in which a CRS is read from sf::st_crs.
 */
public enum CrsMethod {
	/**
	 * EPSG reads $epsg. WKT reads WKT1 through rgdal::showWKT.
	 */
	EPSG, WKT
}
