/*
 * Routes each GeoTools-specific visit overload to visit(GTCoordinateSystem), which then falls back
 * to the base adapter's visit(CoordinateSystem). Subclasses override only the level they need.
 * Overriding the GeoTools method catches all three subtypes at once, while overriding a subtype
 * method replaces the fallback for that subtype alone.
 */
package org.welnoren.geotools.model2.coordinate_system.visitor;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.engineering.GTEngineeringCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.epsg.GTEpsgCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.generic.GTGenericCoordinateSystem;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.coordinate_system.visitor.CoordinateSystemAdapter;

/**
 * Adapter for visitors of geotools geographic information systems coordinate
 * system model objects.
 */
public class GTCoordinateSystemAdapter extends CoordinateSystemAdapter
		implements GTCoordinateSystemVisitor {

	/**
	 * The cast selects the base overload; without it this call would resolve to this same method
	 * and recurse forever.
	 */
	protected void visit(GTCoordinateSystem coordinateSystem) {
		visit((CoordinateSystem) coordinateSystem);
	}

	public void visit(
			GTEngineeringCoordinateSystem engineeringCoordinateSystem) {
		// The cast selects the shared GeoTools overload, so subclasses overriding only that method
		// still see this subtype.
		visit((GTCoordinateSystem) engineeringCoordinateSystem);
	}

	public void visit(GTEpsgCoordinateSystem epsgCoordinateSystem) {
		visit((GTCoordinateSystem) epsgCoordinateSystem);
	}

	public void visit(GTGenericCoordinateSystem genericCoordinateSystem) {
		visit((GTCoordinateSystem) genericCoordinateSystem);
	}

}
