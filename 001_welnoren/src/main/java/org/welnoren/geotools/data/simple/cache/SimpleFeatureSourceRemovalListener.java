/*
 * Removal callback for the per-source cache that logs the evicted source at trace level and clears
 * every attribute statistic cached for it.
 */
package org.welnoren.geotools.data.simple.cache;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import org.welnoren.geotools.data.simple.cache.attribute.AttributeCache;
import org.geotools.data.simple.SimpleFeatureSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleFeatureSourceRemovalListener implements
		RemovalListener<SimpleFeatureSource, AttributeCache> {

	private static final Logger log = LoggerFactory.getLogger(SimpleFeatureSourceRemovalListener.class);

	@Override
	public void onRemoval(
			RemovalNotification<SimpleFeatureSource, AttributeCache> notification) {
		// Guava also calls this on explicit invalidate and invalidateAll. With the default strong
		// references, both the key and the value are present.
		SimpleFeatureSource removedFeatureSource = notification.getKey();
		log.trace(String.format("onRemoval SimpleFeatureSource '%s'", removedFeatureSource.getName()));
		AttributeCache attributeCache = notification.getValue();
		// For the DefaultAttributeCache built by the loader, this empties both of its inner
		// caches, so their own removal handlers run too.
		attributeCache.invalidateAll();
	}
}
