/*
 * Keeps one open SimpleFeatureSource per shapefile File, so repeated reads reuse the same data
 * store instead of reopening it. On a miss, the loader asks FileDataStoreFinder for a store that
 * handles the file and returns that store's feature source. Removal, whether by expiry,
 * invalidation or replacement, logs the cause and disposes the store. A source obtained earlier
 * can therefore stop working once its entry leaves the cache. The nested holder defers building
 * the cache until first use.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.io.File;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.simple.SimpleFeatureSource;

public class ShapefileFeatureSourceCache {

	private static class LazyHolder {

		/**
		 * Keyed by File, whose equality compares path names. Two different paths to the same file
		 * are therefore separate entries. Entries expire one minute after their last access; on
		 * removal the data store behind the feature source is disposed.
		 */
		private static final LoadingCache<File, SimpleFeatureSource> SHAPEFILE_FEATURE_SOURCE_CACHE =
				CacheBuilder.newBuilder()
						.expireAfterAccess(1, TimeUnit.MINUTES)
						.removalListener(
								new RemovalListener<File, SimpleFeatureSource>() {

									@Override
									public void onRemoval(
											RemovalNotification<File, SimpleFeatureSource>
													removalNotification) {
										Log logger = LogFactory.getLog(ShapefileFeatureSourceCache.class);
										logger.info(
												String.format(
														"%s %s",
														removalNotification.getCause(),
														removalNotification.getKey().getName()));
										// The store is reached through the cached source itself,
										// so the value disposed is exactly the one the loader
										// created.
										removalNotification.getValue().getDataStore().dispose();
									}
								})
						.build(
								new CacheLoader<File, SimpleFeatureSource>() {

									@Override
									@SneakyThrows
									public SimpleFeatureSource load(File shapefile) {
									    FileDataStore shapefileDataStore = FileDataStoreFinder.getDataStore(shapefile);
										SimpleFeatureSource featureSource = shapefileDataStore.getFeatureSource();
										Log logger = LogFactory.getLog(ShapefileFeatureSourceCache.class);
										logger.info(String.format("loaded %s", shapefile.getName()));
										return featureSource;
									}
								});
	}

	/**
	 * Repeated calls with an equal File within a minute of the last access return the same source
	 * instance.
	 */
	@SneakyThrows
	public static SimpleFeatureSource getShapefileFeatureSource(File shapefile) {
		return ShapefileFeatureSourceCache.getShapefileFeatureSourceCache().get(shapefile);
	}

	/**
	 * Gives direct access, for example to invalidate an entry so its store is disposed at once.
	 */
	public static LoadingCache<File, SimpleFeatureSource> getShapefileFeatureSourceCache() {
		return LazyHolder.SHAPEFILE_FEATURE_SOURCE_CACHE;
	}
}
