/*
 * Converts a simple feature to another feature type while keeping its ID, and wraps that
 * conversion as a Guava function for mapping over many features.
 */
package org.welnoren.opengis.feature.simple;

import com.google.common.base.Function;

import org.bitbucket.dollar.Ranges;
import org.geotools.data.DataUtilities;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

public class SimpleFeatureRetypeUtils {

	public static SimpleFeature getRetypedFeature(SimpleFeature inputFeature,
			SimpleFeatureType outputFeatureType) {
		SimpleFeature retypedFeature = null;
		SimpleFeatureType inputFeatureType = inputFeature.getFeatureType();
		// An identical type needs no mapping, so the feature is just copied.
		if (outputFeatureType.equals(inputFeatureType)) {
			retypedFeature = SimpleFeatureBuilder.copy(inputFeature);
		} else {
			String inputFeatureId = inputFeature.getID();
			int numberOfOutputAttributes = outputFeatureType
					.getAttributeCount();
			Object[] attributes = new Object[numberOfOutputAttributes];
			// Example: input attributes geom, name, pop and output geom, name, area give geom and
			// name by name, then area at index 2 falls back to pop; a fourth output attribute
			// would get null.
			for (int i : Ranges.upto(numberOfOutputAttributes)) {
				final AttributeDescriptor attributeDescriptor = outputFeatureType
						.getDescriptor(i);
				final Object inputFeatureAttribute = inputFeature
						.getAttribute(attributeDescriptor.getName());
				Class<?> outputAttributeClass = attributeDescriptor.getType()
						.getBinding();
				// Falls back to the attribute at the same position when no attribute has the same
				// name, and to null past the input's last attribute
				Object outputAttribute = inputFeatureType.getDescriptor(attributeDescriptor.getLocalName()) != null
						? inputFeatureAttribute
						: i < inputFeature.getAttributeCount() ? inputFeature.getAttribute(i) : null;
				// FIXME Is it necessary to duplicate output attribute?
				outputAttribute = DataUtilities.duplicate(outputAttribute);
				// The cast checks the value against the output binding and throws
				// ClassCastException on a mismatch, while null passes through.
				attributes[i] = outputAttributeClass.cast(outputAttribute);
			}
			// Reuses the input feature's ID so the retyped feature keeps its identity.
			retypedFeature = SimpleFeatureBuilder.build(outputFeatureType,
					attributes, inputFeatureId);
		}
		return retypedFeature;
	}

	public static Function<SimpleFeature, SimpleFeature> toRetypedFeature(
			final SimpleFeatureType outputFeatureType) {
		return new Function<SimpleFeature, SimpleFeature>() {
			@Override
			public SimpleFeature apply(final SimpleFeature inputFeature) {
				return getRetypedFeature(inputFeature, outputFeatureType);
			}
		};
	}
}
