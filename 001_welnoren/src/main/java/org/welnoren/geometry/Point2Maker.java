/*
 * Creates double-precision Point2D objects, a new one on each call.
 */
package org.welnoren.geometry;

import java.awt.geom.Point2D;

public class Point2Maker {

	public Point2D make(double x, double y) {
		return new Point2D.Double(x, y);
	}

}
