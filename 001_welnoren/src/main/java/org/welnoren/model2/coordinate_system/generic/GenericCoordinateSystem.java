/*
 * A coordinate system kind that visitors handle through visit(GenericCoordinateSystem).
 */
package org.welnoren.model2.coordinate_system.generic;

import org.welnoren.model2.coordinate_system.CoordinateSystem;

public interface GenericCoordinateSystem extends CoordinateSystem {
}
