/*
 * Reads data out of simple feature collections. One helper gets an attribute's range through a
 * RangeVisitor, one turns a model FeatureSource into an in-memory ListFeatureCollection, and two
 * pull attribute values or geometries into immutable lists. The extraction helpers open the
 * collection's iterator, hand it to SimpleFeatureIteratorUtils for the per-feature work, and close
 * it in a finally block. That close is safe because those utilities copy every result eagerly
 * before returning.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.collect.Range;

import java.io.IOException;
import java.util.List;

import org.welnoren.geotools.feature.visitor.RangeVisitor;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.feature.simple.SimpleFeatureTypeUtils;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.util.guava.collect.RangeUtils;

public class SimpleFeatureCollectionUtils {

	public static <T extends Comparable<T>> Range<T> getFeatureCollectionAttributeRange(
			SimpleFeatureCollection simpleFeatureCollection, String columnName, Class<T> returnTypeClass)
			throws IOException {
		// The visitor gets the whole collection with a null progress listener. Its collected range
		// is then converted by RangeUtils into a Guava Range of returnTypeClass.
		RangeVisitor rangeVisitor = new RangeVisitor(columnName);
		simpleFeatureCollection.accepts(rangeVisitor, null);
		return RangeUtils.convertToRange(rangeVisitor.getRange(), returnTypeClass);
	}

	public static SimpleFeatureCollection getSimpleFeatureCollection(FeatureSource featureSource) {
		// The schema is taken from the model source first, and the features are built against that
		// same type, so the collection and its contents share one schema.
		SimpleFeatureType simpleFeatureType = SimpleFeatureTypeUtils.getSimpleFeatureType(featureSource);
		return getSimpleFeatureCollection(featureSource, simpleFeatureType);
	}

	private static SimpleFeatureCollection getSimpleFeatureCollection(
			FeatureSource featureSource, SimpleFeatureType simpleFeatureType) {
		// ListFeatureCollection keeps every feature in memory, so large sources cost their full
		// size here.
		return new ListFeatureCollection(
				simpleFeatureType,
				SimpleFeatureUtils.getSimpleFeatures(featureSource, simpleFeatureType));
	}

	public static <T> List<T> getSimpleFeatureCollectionAttributeValues(
			SimpleFeatureCollection simpleFeatureCollection, String attributeName, Class<T> returnTypeClass) {
		SimpleFeatureIterator simpleFeatureIterator = simpleFeatureCollection.features();
		try {
			// The helper copies all values into an ImmutableList before returning, so the iterator
			// is already drained when finally closes it. An exception still closes it.
			return SimpleFeatureIteratorUtils.getSimpleFeatureIteratorAttributeValues(
					simpleFeatureIterator, attributeName, returnTypeClass);
		} finally {
			simpleFeatureIterator.close();
		}
	}

	public static <T extends Geometry> List<T> getSimpleFeatureCollectionGeometries(SimpleFeatureCollection
	                                                                                        simpleFeatureCollection,
	                                                                                Class<T> returnTypeClass) {
		SimpleFeatureIterator simpleFeatureIterator = simpleFeatureCollection.features();
		try {
			// The same drain-then-close order as the attribute helper, with each geometry typed as
			// returnTypeClass.
			return SimpleFeatureIteratorUtils.getSimpleFeatureIteratorGeometries(simpleFeatureIterator,
					returnTypeClass);
		} finally {
			simpleFeatureIterator.close();
		}
	}

}
