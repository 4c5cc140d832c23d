/*
 * Contract for caching per-attribute statistics of feature sources: a value range, whether any
 * value is missing, and eviction for one source or for all of them.
 */
package org.welnoren.geotools.data.simple.cache;

import com.google.common.collect.Range;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

public interface SimpleFeatureSourceCache {

	Range<?> getRange(SimpleFeatureSource featureSource, AttributeDescriptor attributeDescriptor);

	boolean hasMissingValue(SimpleFeatureSource featureSource, AttributeDescriptor attributeDescriptor);

	void invalidate(SimpleFeatureSource featureSource);

	void invalidateAll();

}
