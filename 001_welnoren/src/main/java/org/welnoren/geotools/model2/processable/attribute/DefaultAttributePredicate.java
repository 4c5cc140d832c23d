/*
 * Builds an attribute predicate from two supplied checks. Geometry descriptors go to the geometry
 * predicate and all others go to the attribute predicate, through the dispatch and exception
 * handling inherited from AbstractAttributePredicate.
 */
package org.welnoren.geotools.model2.processable.attribute;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class DefaultAttributePredicate extends AbstractAttributePredicate {

	private final Predicate<GeometryDescriptor> geometryPredicate;
	private final Predicate<AttributeDescriptor> attributePredicate;

	@SafeVarargs
	public DefaultAttributePredicate(
			Predicate<GeometryDescriptor> geometryPredicate,
			Predicate<AttributeDescriptor>... attributePredicate) {
		// The varargs form joins the attribute checks with Predicates.and, so a non-geometry
		// descriptor must pass every one of them. With no checks given, the joined predicate
		// accepts everything.
		this(geometryPredicate, Predicates.and(attributePredicate));
	}

	@Override
	protected boolean testAttribute(AttributeDescriptor attributeDescriptor) {
		return attributePredicate.apply(attributeDescriptor);
	}

	@Override
	protected boolean testGeometry(GeometryDescriptor geometryDescriptor) {
		return geometryPredicate.apply(geometryDescriptor);
	}

	public DefaultAttributePredicate(
			Predicate<GeometryDescriptor> geometryPredicate,
			Predicate<AttributeDescriptor> attributePredicate) {
		this.geometryPredicate = geometryPredicate;
		this.attributePredicate = attributePredicate;
	}

}
