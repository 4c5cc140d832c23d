/*
 * Converts a model2 style into a GeoTools Style for a feature type by running a fresh
 * GTFeatureStyleProvider through the style's accept and returning what the provider collected.
 */
package org.welnoren.geotools.styling.feature;

import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeatureType;

public class GTFeatureStyleUtils {
	public static Style getGTFeatureStyle(SimpleFeatureType simpleFeatureType,
			org.welnoren.model2.style.Style style) {
		GTFeatureStyleProvider featureStyleProvider = new GTFeatureStyleProvider(
				simpleFeatureType);
		style.accept(featureStyleProvider);
		return featureStyleProvider.getStyle();
	}
}
