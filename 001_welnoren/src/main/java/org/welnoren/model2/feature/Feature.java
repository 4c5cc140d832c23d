package org.welnoren.model2.feature;

import org.welnoren.model2.geometry.Geometry;

/**
 * Feature of a feature source: an id, a geometry and the data attribute values, in the order of
 * the source's data attributes.
 */
public interface Feature {

	Object getId();

	Geometry getGeometry();

	/**
	 * Matched by position to the source's data attributes; the geometry is not among them.
	 */
	Iterable<?> getAttributes();

}
