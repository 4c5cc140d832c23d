/*
 * Guava loader that, on a cache miss, builds a fresh per-attribute cache bound to the requested
 * source.
 */
package org.welnoren.geotools.data.simple.cache;

import com.google.common.cache.CacheLoader;

import org.welnoren.geotools.data.simple.cache.attribute.AttributeCache;
import org.welnoren.geotools.data.simple.cache.attribute.DefaultAttributeCache;
import org.geotools.data.simple.SimpleFeatureSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleFeatureSourceCacheLoader extends CacheLoader<SimpleFeatureSource, AttributeCache> {

	private static final Logger log = LoggerFactory.getLogger(SimpleFeatureSourceCacheLoader.class);

	@Override
	public AttributeCache load(SimpleFeatureSource simpleFeatureSource) throws Exception {
		log.trace(String.format("load SimpleFeatureSource '%s'", simpleFeatureSource.getName()));
		// No features are read here. Each attribute's range or missing-value flag is computed
		// later, on its first lookup in the new cache.
		return new DefaultAttributeCache(simpleFeatureSource);
	}
}
