package org.welnoren.geotools;

import com.google.common.collect.Iterables;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class AttributeUtils {

	/**
	 * The named descriptor of the schema; the fallback when the name is null or not in the schema.
	 */
	public static AttributeDescriptor getDescriptor(String name,
			SimpleFeatureType schema, AttributeDescriptor fallback) {
		// A null name never reaches the schema lookup.
		return name != null && schema.getDescriptor(name) != null ? schema
				.getDescriptor(name) : fallback;
	}

	/**
	 * First non-geometry descriptor, null if the schema has none.
	 */
	public static AttributeDescriptor getFirstDescriptor(SimpleFeatureType schema) {
		// Searched in schema order. The null default avoids the NoSuchElementException of the
		// two-argument find.
		return Iterables.find(schema.getAttributeDescriptors(),
				descriptor -> !(descriptor instanceof GeometryDescriptor), null);
	}
}
