/*
 * Converts model features to GeoTools simple features and reads geometries and attribute values
 * back out of simple features. Model features are built by position through one shared
 * SimpleFeatureBuilder, geometry first and then the data attributes, matching the layout
 * SimpleFeatureTypeUtils produces. The reading helpers come as lazy Guava iterables, a stream, or
 * reusable functions and predicates.
 */
package org.welnoren.opengis.feature.simple;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.welnoren.geotools.data.simple.SimpleFeatureIteratorUtils;
import org.welnoren.jts.geom.JTSGeometryUtils;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureUtils {

	/**
	 * Drops every Geometry value and keeps the rest, nulls included, in their original order.
	 */
	public static List<Object> getDataAttributes(List<Object> attributes) {
		return attributes.stream()
				.filter(Predicates.not(Geometry.class::isInstance))
				.collect(Collectors.toList());
	}
	
	private static SimpleFeature getSimpleFeature(Feature feature,
			SimpleFeatureBuilder simpleFeatureBuilder) {
		// Values are added positionally, so the feature's attributes must line up with the type's
		// data attributes after the geometry.
		simpleFeatureBuilder.add(JTSGeometryUtils.getJTSGeometry(feature
				.getGeometry()));
		for (Object attribute : feature.getAttributes()) {
			simpleFeatureBuilder.add(attribute);
		}
		// buildFeature resets the builder, which lets one builder serve every feature in turn.
		return simpleFeatureBuilder.buildFeature(feature.getId().toString());
	}

	public static List<SimpleFeature> getSimpleFeatures(
			FeatureSource featureSource,
			SimpleFeatureType simpleFeatureType) {
		final SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(
				simpleFeatureType);
		// Copying eagerly runs all conversions inside this call, so the shared builder is never
		// used after the method returns; ImmutableList.copyOf rejects null elements.
		return ImmutableList.copyOf(Iterables.transform(featureSource.getFeatures(), toSimpleFeature(simpleFeatureBuilder)));
	}
	
	public static List<SimpleFeature> getSimpleFeatures(
			SimpleFeatureCollection simpleFeatureCollection) {
		SimpleFeatureIterator iterator = simpleFeatureCollection.features();
		try {
			// The features are copied while the iterator is still open; the finally block then
			// closes it even when reading fails.
			return ImmutableList.copyOf(SimpleFeatureIteratorUtils.getSimpleFeatureIterable(iterator));
		} finally {
			iterator.close();
		}
	}

	public static <T> Iterable<T> getSimpleFeaturesAttributeValues(Iterable<SimpleFeature> simpleFeatures, String attributeName, Class<T> classType) {
		return Iterables.transform(simpleFeatures, toSimpleFeatureValue(attributeName, classType));
	}

	public static <T extends Geometry> Iterable<T> getSimpleFeaturesGeometries(Iterable<SimpleFeature> simpleFeatures, Class<T> classType) {
		return Iterables.transform(simpleFeatures, toSimpleFeatureGeometry(classType));
	}
	
	public static Predicate<SimpleFeature> isWithinGeometry(final Geometry geometry) {
		return new Predicate<SimpleFeature>() {

			@Override
			public boolean apply(SimpleFeature simpleFeature) {
				// Uses JTS within on the default geometry, so a feature lying entirely on the
				// boundary of the given geometry does not count.
				return Geometry.class.cast(simpleFeature.getDefaultGeometry()).within(geometry);
			}
		};
	}	
	
	public static <T extends Geometry>Stream<T> simpleFeaturesGeometryStream(List<SimpleFeature> simpleFeatures, Class<T> classType) {
		return simpleFeatures.stream().map(toSimpleFeatureGeometry(classType));
	}
	
	private static Function<Feature, SimpleFeature> toSimpleFeature(
			final SimpleFeatureBuilder simpleFeatureBuilder) {
		return new Function<Feature, SimpleFeature>() {
			@Override
			public SimpleFeature apply(final Feature feature) {
				return getSimpleFeature(feature, simpleFeatureBuilder);
			}
		};
	}
	
	public static <T extends Geometry> Function<SimpleFeature, T> toSimpleFeatureGeometry(final Class<T> classType) {
		return new Function<SimpleFeature, T>() {
			@Override
			public T apply(SimpleFeature simpleFeature) {
				// The cast throws ClassCastException when the default geometry is not of the
				// requested class.
				return classType.cast(simpleFeature.getDefaultGeometry());
			}
		};
	}

	public static <T> Function<SimpleFeature, T> toSimpleFeatureValue(final String attributeName, final Class<T> classType) {
		return new Function<SimpleFeature, T>() {
			@Override
			public T apply(SimpleFeature simpleFeature) {
				return classType.cast(simpleFeature.getAttribute(attributeName));
			}
		};
	}
}
