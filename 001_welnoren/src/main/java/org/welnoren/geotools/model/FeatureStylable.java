package org.welnoren.geotools.model;

import org.geotools.map.FeatureLayer;
import org.geotools.styling.Style;

/**
 * A v1 style that can style a feature layer.
 */
public interface FeatureStylable {

	/**
	 * Sets the style on the layer.
	 */
	void applyToLayer(FeatureLayer layer);

	Style getStyle();

}
