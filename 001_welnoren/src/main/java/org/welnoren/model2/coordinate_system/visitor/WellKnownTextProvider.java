package org.welnoren.model2.coordinate_system.visitor;

/**
 * Gives the well-known text of the visited coordinate system.
 */
public interface WellKnownTextProvider extends CoordinateSystemVisitor {
	/**
	 * Meaningful only after accept has been called with this visitor.
	 */
	String getWellKnownText();
}
