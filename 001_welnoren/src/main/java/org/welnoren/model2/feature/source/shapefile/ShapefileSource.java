package org.welnoren.model2.feature.source.shapefile;

import java.net.URL;

import org.welnoren.model2.feature.source.FeatureSource;

/**
 * Feature source read from a shapefile.
 */
public interface ShapefileSource extends FeatureSource {

	/**
	 * Location of the shapefile the features are read from.
	 */
	URL getURL();

}
