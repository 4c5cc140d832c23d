package org.welnoren.geotools.model2.coordinate_system.engineering;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;

/**
 * A local (engineering) geotools coordinate system.
 */
public interface GTEngineeringCoordinateSystem extends GTCoordinateSystem {
}
