package org.welnoren.model2.coordinate_system.none;

import org.welnoren.model2.coordinate_system.CoordinateSystem;

/**
 * The absence of a coordinate system.
 */
public interface NoneCoordinateSystem extends CoordinateSystem {
}
