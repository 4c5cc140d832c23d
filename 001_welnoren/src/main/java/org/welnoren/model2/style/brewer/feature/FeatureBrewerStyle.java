package org.welnoren.model2.style.brewer.feature;

import org.welnoren.model2.style.brewer.BrewerStyle;
import org.welnoren.model2.style.brewer.feature.graphic.Graphic;

/**
 * Brewer style of a feature source, classifying an attribute.
 */
public interface FeatureBrewerStyle extends BrewerStyle {

	/**
	 * Point graphic (mark and size), or null to keep the generated one.
	 */
	Graphic getGraphic();

}
