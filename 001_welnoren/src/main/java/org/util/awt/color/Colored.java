package org.util.awt.color;

import java.awt.Color;

/**
 * Something painted in a single colour.
 */
public interface Colored {

	/**
	 * Read by ColoredUtils.getColors once per element, in element order.
	 */
	Color getColor();

}
