/*
 * Lets a subclass handle every coordinate system kind in one place, by overriding the protected
 * visit(CoordinateSystem), or handle a single kind by overriding that kind's overload.
 */
package org.welnoren.model2.coordinate_system.visitor;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystem;
import org.welnoren.model2.coordinate_system.generic.GenericCoordinateSystem;
import org.welnoren.model2.coordinate_system.none.NoneCoordinateSystem;

/**
 * Adapter for visitors of coordinate system model objects: every overload funnels to
 * visit(CoordinateSystem), which does nothing.
 */
public class CoordinateSystemAdapter implements CoordinateSystemVisitor {

	protected void visit(CoordinateSystem coordinateSystem) {
	}

	@Override
	public void visit(EpsgCoordinateSystem epsgCoordinateSystem) {
		// The cast selects the protected overload; without it, overload resolution would pick this
		// same method and recurse forever.
		visit((CoordinateSystem) epsgCoordinateSystem);
	}

	@Override
	public void visit(GenericCoordinateSystem genericCoordinateSystem) {
		visit((CoordinateSystem) genericCoordinateSystem);
	}

	@Override
	public void visit(NoneCoordinateSystem noneCoordinateSystem) {
		visit((CoordinateSystem) noneCoordinateSystem);
	}

	/**
	 * Visitables that are not coordinate systems are ignored; they never reach
	 * visit(CoordinateSystem).
	 */
	@Override
	public void visit(Visitable visitable) {
	}
}
