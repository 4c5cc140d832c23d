package org.welnoren.model2.coordinate_system.visitor;

/**
 * Gives the EPSG code of the visited coordinate system, or null if it has none.
 */
public interface EpsgCodeProvider extends CoordinateSystemVisitor {
	/**
	 * Meaningful only after accept has been called with this visitor.
	 */
	Integer getEpsgCode();
}
