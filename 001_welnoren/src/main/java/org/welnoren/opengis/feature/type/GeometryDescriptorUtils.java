package org.welnoren.opengis.feature.type;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.type.GeometryDescriptor;

public class GeometryDescriptorUtils {

	public static String getGeometryDescriptorName(
			GeometryDescriptor geometryDescriptor) {
		return geometryDescriptor.getLocalName();
	}

	/**
	 * False for a null descriptor, so a type without geometry binds no geometry class.
	 */
	public static boolean isGeometryDescriptorBinding(
			GeometryDescriptor geometryDescriptor,
			Class<? extends Geometry> binding) {
		// A broad binding matches subtypes. For example, Geometry.class matches a Point column,
		// but Point.class does not match a Geometry column.
		return geometryDescriptor != null
				&& binding.isAssignableFrom(geometryDescriptor.getType()
						.getBinding());
	}

}
