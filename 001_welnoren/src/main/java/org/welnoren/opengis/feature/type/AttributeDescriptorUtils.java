/*
 * Maps lists of GeoTools attribute descriptors through streams to their local names, to their
 * types, or to the descriptors that are not geometry descriptors. Each method returns a new list
 * in input order and leaves the input unchanged.
 */
package org.welnoren.opengis.feature.type;

import com.google.common.base.Predicates;

import java.util.List;
import java.util.stream.Collectors;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;

public class AttributeDescriptorUtils {

	public static List<String> getAttributeNames(
			List<AttributeDescriptor> attributeDescriptors) {
		return attributeDescriptors.stream()
				.map(AttributeDescriptor::getLocalName)
				.collect(Collectors.toList());
	}

	/**
	 * Every geometry descriptor is dropped, not only the default geometry; the order is kept.
	 */
	public static List<AttributeDescriptor> getDataAttributeDescriptors(
			List<AttributeDescriptor> attributeDescriptors) {
		// For descriptors geom, name, pop, where only geom is a GeometryDescriptor, the result is
		// name, pop.
		return attributeDescriptors.stream()
				.filter(Predicates.not(GeometryDescriptor.class::isInstance))
				.collect(Collectors.toList());
	}

	public static List<AttributeType> getAttributeTypes(
			List<AttributeDescriptor> attributeDescriptors) {
		return attributeDescriptors.stream()
				.map(AttributeDescriptor::getType)
				.collect(Collectors.toList());
	}

}
