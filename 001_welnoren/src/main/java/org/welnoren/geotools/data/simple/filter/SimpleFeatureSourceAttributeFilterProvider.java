package org.welnoren.geotools.data.simple.filter;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.io.IOException;

import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

public class SimpleFeatureSourceAttributeFilterProvider {

	/**
	 * In-memory source with only the attributes the predicate accepts, in schema order. The
	 * predicate also sees the geometry descriptor: a refused geometry is dropped too.
	 */
	public static SimpleFeatureSource getFilteredAttributeFeatureSource(SimpleFeatureSource featureSource,
			Predicate<AttributeDescriptor> attributePredicate) throws IOException {
		SimpleFeatureType featureType = featureSource.getSchema();
		// No filter is set, so every feature is kept.
		Query query = new Query(featureType.getTypeName());
		// Local names in descriptor order, so the result keeps the schema order.
		query.setPropertyNames(FluentIterable.from(featureType.getAttributeDescriptors()).filter(attributePredicate)
				.transform(AttributeDescriptor::getLocalName).toList());
		return SimpleFeatureSourceUtils.getFeatureSourceQuery(featureSource, query);
	}

}
