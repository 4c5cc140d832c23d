/*
 * Spring bean, created lazily and only under the geotools profile, that keeps one AttributeCache
 * per SimpleFeatureSource and answers range and missing-value questions through it. An entry is
 * loaded on its first lookup. Invalidating an entry drops it, and the removal listener then clears
 * that entry's per-attribute caches.
 */
package org.welnoren.geotools.data.simple.cache;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Range;

import lombok.SneakyThrows;

import org.welnoren.geotools.data.simple.cache.attribute.AttributeCache;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Lazy
@Component("simpleFeatureSourceCache")
@Profile("geotools")
public class DefaultSimpleFeatureSourceCache implements SimpleFeatureSourceCache {

	/**
	 * Keyed by the source through its equals and hashCode. No size or expiry bound is set, so
	 * entries stay until invalidated.
	 */
	private final LoadingCache<SimpleFeatureSource, AttributeCache> attributeCache = CacheBuilder.newBuilder()
			.removalListener(new SimpleFeatureSourceRemovalListener()).build(new SimpleFeatureSourceCacheLoader());

	/**
	 * SneakyThrows lets the checked ExecutionException thrown by get escape undeclared when
	 * loading the per-source cache fails.
	 */
	@Override
	@SneakyThrows
	public Range<?> getRange(SimpleFeatureSource featureSource, AttributeDescriptor attributeDescriptor) {
		return attributeCache.get(featureSource).getRange(attributeDescriptor);
	}

	@Override
	@SneakyThrows
	public boolean hasMissingValue(SimpleFeatureSource featureSource, AttributeDescriptor attributeDescriptor) {
		return attributeCache.get(featureSource).hasMissingValue(attributeDescriptor);
	}

	@Override
	public void invalidate(SimpleFeatureSource featureSource) {
		attributeCache.invalidate(featureSource);

	}

	@Override
	public void invalidateAll() {
		attributeCache.invalidateAll();
	}

}
