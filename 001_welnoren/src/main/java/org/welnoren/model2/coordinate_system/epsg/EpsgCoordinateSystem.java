package org.welnoren.model2.coordinate_system.epsg;

import org.welnoren.model2.coordinate_system.CoordinateSystem;

/**
 * A coordinate system known by its EPSG code.
 */
public interface EpsgCoordinateSystem extends CoordinateSystem {
	/**
	 * An Integer, as EpsgCodeProvider reports codes, and null where none applies.
	 */
	Integer getCode();
}
