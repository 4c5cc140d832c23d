/*
 * Builds a loading cache of classifiers whose loader reads all features of the source once. The
 * source must be a GTFeatureSource, since it is cast to reach its features.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.feature.filter.function;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.io.IOException;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.filter.function.Classifier;
import org.opengis.util.ProgressListener;

public class GTFeatureClassifierCacheUtils {

	public static LoadingCache<MultiKey, Classifier> getFeatureClassifierCache(FeatureSource featureSource,
			ProgressListener progressListener) throws IOException {
		// No size or expiry limit is set, so each computed classifier stays for the cache's
		// lifetime.
		return CacheBuilder.newBuilder()
				.build(new GTFeatureClassifierCacheLoader(
						((GTFeatureSource) featureSource).getSimpleFeatureSource().getFeatures(), progressListener));
	}

}
