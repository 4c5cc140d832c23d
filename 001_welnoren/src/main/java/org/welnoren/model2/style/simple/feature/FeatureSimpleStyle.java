package org.welnoren.model2.style.simple.feature;

import java.awt.Color;

import org.welnoren.model2.style.Style;

/**
 * Style painting every feature in one colour.
 */
public interface FeatureSimpleStyle extends Style {

	/**
	 * Colour shared by every feature; the model defaults to gray.
	 */
	Color getColor();

}
