package org.welnoren.geotools.model2.attribute.name;

import java.util.List;

import org.welnoren.data.shapefile.ShapefileAttributeNameValidityUtils;

/**
 * Shapefile attribute name rules, under the name GTShapefileSource uses; the work is done by
 * ShapefileAttributeNameValidityUtils.
 */
public class AttributeNameMatchingUtils {

	public static List<String> getValidAttributeNames(List<String> attributeNames) {
		return ShapefileAttributeNameValidityUtils.getValidShapefileAttributeNames(attributeNames);
	}

	/**
	 * Delegates unchanged to the shapefile rules.
	 */
	public static boolean isValidAttributeNames(List<String> attributeNames) {
		return ShapefileAttributeNameValidityUtils.isValidShapefileAttributeNames(attributeNames);
	}

}
