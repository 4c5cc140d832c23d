/*
 * Accepts an attribute descriptor when its type's bound Java class is the configured binding or a
 * subtype of it.
 */
package org.welnoren.geotools.model2.processable.attribute;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;

public class BindingPredicate implements Predicate<AttributeDescriptor> {

	private final Class<?> binding;

	public boolean apply(AttributeDescriptor attributeDescriptor) {
		AttributeType attributeType = attributeDescriptor.getType();
		// Example: with binding Number, an attribute bound to Integer passes and one bound to
		// String fails.
		return Predicates.subtypeOf(binding)
				.apply(attributeType.getBinding());
	}

	public BindingPredicate(Class<?> binding) {
		this.binding = binding;
	}

}
