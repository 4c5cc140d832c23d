package org.welnoren.geotools.filter.function.classification;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.filter.function.ClassificationFunction;
import org.geotools.filter.function.Classifier;
import org.opengis.coverage.grid.GridCoverage;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.FilterFactory2;

/**
 * Classifies the values of a channel into a number of classes with a GeoTools classification
 * function: the attribute of that name of some features, or the band of that name of a coverage,
 * whose values come from the data cache (key: coverage and band name, see DataCacheUtils). The
 * result is a RangedClassifier or an ExplicitClassifier.
 */
@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class GtClassificationFunction {

	private final LoadingCache<MultiKey, Object> dataCache;

	@Setter
	private String channel;

	/**
	 * Stays 0 unless set.
	 */
	@Setter
	private int classes;

	/**
	 * A new GeoTools function of the classification method; built directly, since looking functions
	 * up by name loads every function factory.
	 */
	protected abstract ClassificationFunction getFunction();

	public Classifier getClassifier(SimpleFeatureCollection featureCollection) {
		FilterFactory2 filterFactory = CommonFactoryFinder.getFilterFactory2(null);
		ClassificationFunction function = getFunction();
		// The property name must match an attribute of the collection. The feature collection
		// built here names its only attribute after the channel.
		function.setParameters(ImmutableList.of(filterFactory.property(channel), filterFactory.literal(classes)));
		return (Classifier) function.evaluate(featureCollection);
	}

	public Classifier getClassifier(GridCoverage gridCoverage) {
		// The first call per coverage and channel loads the array; later calls reuse it. A loader
		// failure comes out as an unchecked exception.
		double[] values = (double[]) dataCache.getUnchecked(new MultiKey(gridCoverage, channel));
		return getClassifier(getFeatureCollection(values));
	}

	/**
	 * One feature per value, its only attribute named after the channel.
	 */
	private SimpleFeatureCollection getFeatureCollection(double[] values) {
		SimpleFeatureTypeBuilder typeBuilder = new SimpleFeatureTypeBuilder();
		typeBuilder.setName("data");
		typeBuilder.add(channel, Double.class);
		SimpleFeatureType type = typeBuilder.buildFeatureType();
		ListFeatureCollection featureCollection = new ListFeatureCollection(type);
		for (double value : values) {
			// A null id lets the builder generate one.
			featureCollection.add(SimpleFeatureBuilder.build(type, new Object[] { value }, null));
		}
		return featureCollection;
	}

}
