/*
 * Joins the GeoTools-backed coordinate system with the model's EPSG system type, adding no
 * members.
 */
package org.welnoren.geotools.model2.coordinate_system.epsg;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystem;

public interface GTEpsgCoordinateSystem extends GTCoordinateSystem, EpsgCoordinateSystem {
}
