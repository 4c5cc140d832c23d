/*
 * Sets a JVM-wide system property that tells GeoTools referencing to force x/y axis order.
 */
package org.welnoren.geotools.referencing;

public class ReferencingUtils {
	public static void forceXYReferencing() {
		System.setProperty("org.geotools.referencing.forceXY", "true");
	}
}
