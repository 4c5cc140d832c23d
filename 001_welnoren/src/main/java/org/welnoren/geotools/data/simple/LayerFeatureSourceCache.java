/*
 * Memoises one SimpleFeatureSource per Layer so repeated lookups reuse it. On a miss, the loader
 * walks the layer with a LayerFeatureSourceVisitor and keeps whatever source the visitor produces.
 * An entry is dropped one minute after its last access, and every removal is logged with its
 * cause; nothing is disposed on removal. The cache sits in a nested holder class, so the JVM
 * builds it only on first use.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.welnoren.geotools.model2.LayerFeatureSourceVisitor;
import org.welnoren.model2.layer.Layer;
import org.geotools.data.simple.SimpleFeatureSource;

public class LayerFeatureSourceCache {

	private static class LazyHolder {

		/**
		 * Keys are matched through Layer's equals and hashCode.
		 */
		private static final LoadingCache<Layer, SimpleFeatureSource> LAYER_FEATURE_SOURCE_CACHE =
				CacheBuilder.newBuilder()
						.expireAfterAccess(1, TimeUnit.MINUTES)
						.removalListener(
								new RemovalListener<Layer, SimpleFeatureSource>() {

									@Override
									public void onRemoval(
											RemovalNotification<Layer, SimpleFeatureSource>
													removalNotification) {
										Log logger = LogFactory.getLog(LayerFeatureSourceCache.class);
										logger.info(
												String.format(
														"%s %s",
														removalNotification.getCause(), removalNotification.getKey()));
									}
								})
						.build(
								new CacheLoader<Layer, SimpleFeatureSource>() {

									@Override
									public SimpleFeatureSource load(Layer layer) {
										LayerFeatureSourceVisitor featureSourceVisitor =
												new LayerFeatureSourceVisitor();
										layer.accept(featureSourceVisitor);
										Log logger = LogFactory.getLog(LayerFeatureSourceCache.class);
										logger.info(String.format("loaded %s", layer.getName()));
										return featureSourceVisitor.getFeatureSource();
									}
								});
	}

	@SneakyThrows
	public static SimpleFeatureSource getLayerFeatureSource(Layer layer) {
		return LayerFeatureSourceCache.getLayerFeatureSourceCache().get(layer);
	}

	/**
	 * Exposes the cache itself, so callers can invalidate entries or read its state.
	 */
	public static LoadingCache<Layer, SimpleFeatureSource> getLayerFeatureSourceCache() {
		return LazyHolder.LAYER_FEATURE_SOURCE_CACHE;
	}
}
