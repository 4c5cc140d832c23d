/*
 * Marks a generic coordinate system that is also backed by a GeoTools coordinate reference system,
 * joining both contracts.
 */
package org.welnoren.geotools.model2.coordinate_system.generic;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.model2.coordinate_system.generic.GenericCoordinateSystem;

public interface GTGenericCoordinateSystem extends GTCoordinateSystem,
		GenericCoordinateSystem {

}
