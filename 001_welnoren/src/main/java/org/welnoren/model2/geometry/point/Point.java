/*
 * Point geometry given by its x and y coordinates.
 */
package org.welnoren.model2.geometry.point;

import org.welnoren.model2.geometry.Geometry;

public interface Point extends Geometry {
	double getX();

	double getY();
}
