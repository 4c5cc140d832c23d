/*
 * Holds the GeoTools reference system for subclasses; Lombok generates its constructor and the
 * getCoordinateReferenceSystem accessor.
 */
package org.welnoren.geotools.model2.coordinate_system;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

@Getter
@RequiredArgsConstructor
public abstract class AbstractGTCoordinateSystem implements GTCoordinateSystem {

	private final CoordinateReferenceSystem coordinateReferenceSystem;

}
