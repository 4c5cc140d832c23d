/*
 * Computes a GeoTools classifier for a cache key. It sets the channel name and class count on the
 * key's classification function, then runs that function over an in-memory copy of the features.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.feature.filter.function;

import com.google.common.cache.CacheLoader;

import java.io.IOException;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;
import org.welnoren.geotools.model2.style.brewer.classifier.GtClassifier;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.filter.function.Classifier;
import org.opengis.util.ProgressListener;

public class GTFeatureClassifierCacheLoader extends CacheLoader<MultiKey, Classifier> {

	private final SimpleFeatureCollection featureCollection;
	private final ProgressListener progressListener;

	public GTFeatureClassifierCacheLoader(final SimpleFeatureCollection featureCollection,
			final ProgressListener progressListener) throws IOException {
		// The features are copied once into a list-backed collection, so every later classifier
		// load iterates that list.
		this.featureCollection = new ListFeatureCollection(featureCollection);
		this.progressListener = progressListener;
	}

	private Classifier getClassifier(Channel channel, int classes, GtClassifier classifier) {
		GtClassificationFunction classificationFunction = classifier.getClassificationFunction();
		// The function from the classifier is changed in place, so the channel and class count are
		// set right before the classifier is computed.
		classificationFunction.setChannel(channel.getName());
		classificationFunction.setClasses(classes);
		return classificationFunction.getClassifier(featureCollection);
	}

	@Override
	public Classifier load(MultiKey key) throws Exception {
		// Unpacks the key by position as channel, class count and classifier; a key built in
		// another order fails its casts.
		return getClassifier((Channel) key.getKey(0), (int) key.getKey(1), (GtClassifier) key.getKey(2));
	}

}
