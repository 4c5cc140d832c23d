/*
 * Each coordinate system kind has its own overload, so an implementation treats them separately,
 * while the inherited Visitor method covers any other visitable.
 */
package org.welnoren.model2.coordinate_system.visitor;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystem;
import org.welnoren.model2.coordinate_system.generic.GenericCoordinateSystem;
import org.welnoren.model2.coordinate_system.none.NoneCoordinateSystem;

/**
 * Visitor for coordinate system model objects.
 */
public interface CoordinateSystemVisitor extends Visitor {
	void visit(EpsgCoordinateSystem epsgCoordinateSystem);

	void visit(GenericCoordinateSystem genericCoordinateSystem);

	void visit(NoneCoordinateSystem noneCoordinateSystem);
}
