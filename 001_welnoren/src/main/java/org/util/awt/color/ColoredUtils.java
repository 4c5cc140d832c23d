package org.util.awt.color;

import com.google.common.collect.Iterables;

import java.awt.Color;

public class ColoredUtils {

	/**
	 * Lazy view of the colour of each element, in the same order.
	 */
	public static Iterable<Color> getColors(Iterable<? extends Colored> coloreds) {
		// The view reads each colour again on every iteration and never caches it.
		return Iterables.transform(coloreds, Colored::getColor);
	}

}
