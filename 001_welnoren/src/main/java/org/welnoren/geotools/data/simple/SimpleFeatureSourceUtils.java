/*
 * Static helpers that read facts about a GeoTools SimpleFeatureSource, mostly by passing its
 * schema to SimpleFeatureTypeUtils or its unfiltered feature collection to
 * SimpleFeatureCollectionUtils. Two helpers build new sources. One wraps the result of a query.
 * The other adapts the project's own FeatureSource: a GTFeatureSource is unwrapped directly, and
 * any other kind goes through a converted collection.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.collect.Range;

import java.io.IOException;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.feature.simple.SimpleFeatureTypeUtils;
import org.geotools.data.DataUtilities;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureSourceUtils {

	/**
	 * Reads every feature of the source with no query filter, so the cost grows with the size of
	 * the source. The range itself is worked out by the collection helper over values of type
	 * classType.
	 */
	public static <T extends Comparable<T>> Range<T> getFeatureSourceAttributeRange(SimpleFeatureSource featureSource,
			String attributeName, Class<T> classType) throws IOException {
		return SimpleFeatureCollectionUtils.getFeatureCollectionAttributeRange(featureSource.getFeatures(),
				attributeName, classType);
	}

	public static CoordinateReferenceSystem getFeatureSourceCoordinateReferenceSystem(
			SimpleFeatureSource featureSource) {
		return featureSource.getSchema().getCoordinateReferenceSystem();
	}

	public static String getFeatureSourceGeometryName(SimpleFeatureSource featureSource) {
		return SimpleFeatureTypeUtils.getFeatureTypeGeometryName(featureSource.getSchema());
	}

	/**
	 * Runs the query now and wraps its result collection with DataUtilities.source. The returned
	 * source serves that query result, not the whole backing source.
	 */
	public static SimpleFeatureSource getFeatureSourceQuery(SimpleFeatureSource featureSource, Query query)
			throws IOException {
		return DataUtilities.source(featureSource.getFeatures(query));
	}

	public static String getFeatureSourceTypeName(SimpleFeatureSource featureSource) {
		return SimpleFeatureTypeUtils.getFeatureTypeTypeName(featureSource.getSchema());
	}

	/**
	 * A GTFeatureSource already holds a GeoTools source, which is returned as is. Any other
	 * FeatureSource is first converted to a SimpleFeatureCollection and then wrapped.
	 */
	public static SimpleFeatureSource getSimpleFeatureSource(FeatureSource featureSource) {
		return featureSource instanceof GTFeatureSource ? ((GTFeatureSource) featureSource).getSimpleFeatureSource()
				: DataUtilities.source(SimpleFeatureCollectionUtils.getSimpleFeatureCollection(featureSource));

	}

	public static Iterable<AttributeDescriptor> getSimpleFeatureSourceDataDescriptors(
			SimpleFeatureSource simpleFeatureSource) {
		return SimpleFeatureTypeUtils.getSimpleFeatureTypeDataDescriptors(simpleFeatureSource.getSchema());
	}

	public static GeometryDescriptor getSimpleFeatureSourceGeometryDescriptor(
			SimpleFeatureSource simpleFeatureSource) {
		return SimpleFeatureTypeUtils
				.getSimpleFeatureTypeGeometryDescriptor(simpleFeatureSource.getSchema());
	}

	/**
	 * Asks the unfiltered feature collection whether it is empty. This may touch the underlying
	 * data, which is why it can throw IOException.
	 */
	public static boolean isEmpty(SimpleFeatureSource featureSource) throws IOException {
		return featureSource.getFeatures().isEmpty();
	}

	public static boolean isFeatureSourceBindingGeometry(SimpleFeatureSource featureSource,
			Class<? extends Geometry> binding) {
		return SimpleFeatureTypeUtils.isFeatureTypeBindingGeometry(featureSource.getSchema(),
				binding);
	}

}
