/*
 * Joins the GeoTools source type with the model feature source type, so one object can be used or
 * visited as either.
 */
package org.welnoren.geotools.model2.feature.source;

import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;

/**
 * Feature source backed by a GeoTools SimpleFeatureSource.
 */
public interface GTFeatureSource extends GTSource, FeatureSource {

	/**
	 * The GeoTools source that features are read from.
	 */
	SimpleFeatureSource getSimpleFeatureSource();

}
