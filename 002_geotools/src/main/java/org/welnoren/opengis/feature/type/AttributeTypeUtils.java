/*
 * Maps attribute types to their binding classes, keeping the order and length of the input list.
 */
package org.welnoren.opengis.feature.type;

import java.util.List;
import java.util.stream.Collectors;

import org.opengis.feature.type.AttributeType;

public class AttributeTypeUtils {

	public static List<Class<?>> getAttributeBindings(
			List<AttributeType> attributeTypes) {
		return attributeTypes.stream()
				.<Class<?>> map(AttributeType::getBinding)
				.collect(Collectors.toList());
	}

}
