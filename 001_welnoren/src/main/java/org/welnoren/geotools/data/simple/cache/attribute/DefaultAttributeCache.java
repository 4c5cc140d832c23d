/*
 * Holds two lazily filled Guava caches for one feature source: one for each attribute's value
 * range and one for whether the attribute has a missing value. Both are keyed by the attribute's
 * local name. On a miss, each loader scans the source's features. Invalidation always removes
 * entries from both caches together, so a range and its missing flag are recomputed at the same
 * time.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Range;

import lombok.SneakyThrows;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

public class DefaultAttributeCache implements AttributeCache {

	private final LoadingCache<String, Range<?>> rangeCache;
	private final LoadingCache<String, Boolean> missingValueCache;

	public DefaultAttributeCache(SimpleFeatureSource featureSource) {
		rangeCache = CacheBuilder.newBuilder().removalListener(new RangeRemovalHandler())
				.build(new RangeCacheLoader(featureSource));
		missingValueCache = CacheBuilder.newBuilder().removalListener(new MissingValueRemovalHandler())
				.build(new MissingValueCacheLoader(featureSource));
	}

	@Override
	@SneakyThrows
	public Range<?> getRange(AttributeDescriptor attributeDescriptor) {
		// Only the local name is used as the key, so two descriptors with the same local name
		// share one cached entry.
		return rangeCache.get(attributeDescriptor.getLocalName());
	}

	@Override
	@SneakyThrows
	public boolean hasMissingValue(AttributeDescriptor attributeDescriptor) {
		return missingValueCache.get(attributeDescriptor.getLocalName());
	}

	@Override
	public void invalidate(AttributeDescriptor attributeDescriptor) {
		this.invalidate(attributeDescriptor.getLocalName());
	}

	/**
	 * Clearing the name in both caches makes the next lookup recompute both values from the
	 * source's current features.
	 */
	private void invalidate(String attributeName) {
		this.rangeCache.invalidate(attributeName);
		this.missingValueCache.invalidate(attributeName);
	}

	@Override
	public void invalidateAll() {
		this.rangeCache.invalidateAll();
		this.missingValueCache.invalidateAll();
	}

}
