package org.welnoren.model2.style.brewer.feature.graphic;

import org.welnoren.model2.style.mark.Mark;

/**
 * How points are drawn: a mark of a size.
 */
public interface Graphic {

	Mark getMark();

	/**
	 * Size the mark is drawn at, as a whole number.
	 */
	int getSize();

}
