/*
 * Adds overloads for the three GeoTools coordinate system types to the base coordinate system
 * visitor, so accept methods can dispatch to them when the visitor supports them.
 */
package org.welnoren.geotools.model2.coordinate_system.visitor;

import org.welnoren.geotools.model2.coordinate_system.engineering.GTEngineeringCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.epsg.GTEpsgCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.generic.GTGenericCoordinateSystem;
import org.welnoren.model2.coordinate_system.visitor.CoordinateSystemVisitor;

/**
 * Visitor for geotools geographic information systems Coordinate system model
 * objects.
 */
public interface GTCoordinateSystemVisitor extends CoordinateSystemVisitor {

	/**
	 * The overload is chosen by the static type at the call site, so callers must pass the subtype
	 * itself.
	 */
	void visit(GTEngineeringCoordinateSystem engineeringCoordinateSystem);

	void visit(GTEpsgCoordinateSystem epsgCoordinateSystem);

	void visit(GTGenericCoordinateSystem genericCoordinateSystem);

}
