package org.welnoren.model2.style.brewer.classification.palette;

import java.awt.Color;
import java.util.List;

/**
 * A named colour scheme giving a list of colours for a number of classes.
 */
public interface Palette {

	/**
	 * One colour per class; classes must be a count this palette supports.
	 */
	List<Color> getColors(int classes);

	String getName();

}
