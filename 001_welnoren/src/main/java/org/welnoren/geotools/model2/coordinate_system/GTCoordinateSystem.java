package org.welnoren.geotools.model2.coordinate_system;

import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A coordinate system backed by a geotools coordinate reference system.
 */
public interface GTCoordinateSystem extends CoordinateSystem {
	/**
	 * Gives geotools code the system this one stands for.
	 */
	CoordinateReferenceSystem getCoordinateReferenceSystem();
}
