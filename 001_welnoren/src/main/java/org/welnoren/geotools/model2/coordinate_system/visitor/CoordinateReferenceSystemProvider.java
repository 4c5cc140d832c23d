/*
 * Visitor that records the GeoTools coordinate reference system of the last visited coordinate
 * system, or null for the none coordinate system; read the result after calling accept.
 */
package org.welnoren.geotools.model2.coordinate_system.visitor;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.model2.coordinate_system.none.NoneCoordinateSystem;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class CoordinateReferenceSystemProvider extends
		GTCoordinateSystemAdapter {

	/**
	 * Stays null until a visit sets it.
	 */
	private CoordinateReferenceSystem coordinateReferenceSystem;

	@Override
	public void visit(GTCoordinateSystem coordinateSystem) {
		this.coordinateReferenceSystem = coordinateSystem
				.getCoordinateReferenceSystem();
	}

	public void visit(NoneCoordinateSystem noneCoordinateSystem) {
		this.coordinateReferenceSystem = null;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return coordinateReferenceSystem;
	}

}
