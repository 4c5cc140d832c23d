/*
 * Adds a GeoTools coordinate reference system accessor to the R spatial contract.
 */
package org.welnoren.geotools.r2.packages.sp.spatial;

import org.welnoren.r2.packages.sp.spatial.RSpatial;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface GTRSpatial extends RSpatial {
	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
