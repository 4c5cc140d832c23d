/*
 * Builds GeoTools feature types from the model's feature sources and reads names and descriptors
 * back from existing types. A built type carries the source's name and coordinate reference
 * system, then the geometry attribute, then the data attributes in source order.
 * SimpleFeatureUtils fills features by position in that same order, so the two must change
 * together.
 */
package org.welnoren.opengis.feature.simple;

import java.util.List;

import lombok.SneakyThrows;

import org.welnoren.geotools.model2.coordinate_system.crs.CoordinateReferenceSystemUtils;
import org.welnoren.jts.geom.JTSGeometryUtils;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.feature.type.AttributeDescriptorUtils;
import org.welnoren.opengis.feature.type.GeometryDescriptorUtils;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class SimpleFeatureTypeUtils {

	private static void addAttribute(
			SimpleFeatureTypeBuilder simpleFeatureTypeBuilder, Attribute attribute) {
		simpleFeatureTypeBuilder.add(attribute.getName(),
				attribute.getBinding());
	}

	private static void addAttributes(
			SimpleFeatureTypeBuilder simpleFeatureTypeBuilder,
			Iterable<Attribute> attributes) {
		for (Attribute attribute : attributes) {
			addAttribute(simpleFeatureTypeBuilder, attribute);
		}
	}

	private static void addGeometryAttribute(
			SimpleFeatureTypeBuilder simpleFeatureTypeBuilder,
			Attribute geometryAttribute) {
		// Marks the attribute as default geometry by name before adding it; the model binding is
		// mapped to a JTS geometry class, whereas data attributes keep their binding as given.
		simpleFeatureTypeBuilder.setDefaultGeometry(geometryAttribute
				.getName());
		simpleFeatureTypeBuilder.add(geometryAttribute.getName(),
				JTSGeometryUtils.getJTSBinding(geometryAttribute.getBinding()));
	}
	
	public static String getFeatureTypeGeometryName(SimpleFeatureType featureType) {
		return GeometryDescriptorUtils.getGeometryDescriptorName(featureType.getGeometryDescriptor());
	}
	
	public static String getFeatureTypeTypeName(SimpleFeatureType featureType) {
		return featureType.getTypeName();
	}
	
	/**
	 * Lombok lets any checked exception raised here propagate without being declared.
	 */
	@SneakyThrows
	public static SimpleFeatureType getSimpleFeatureType(FeatureSource featureSource) {
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.setName(featureSource.getName());
		simpleFeatureTypeBuilder
			.setCRS(CoordinateReferenceSystemUtils.getCoordinateReferenceSystem(featureSource));
		// Geometry must be added before the data attributes so it sits at index 0.
		addGeometryAttribute(simpleFeatureTypeBuilder,
				featureSource.getGeometryAttribute());
		addAttributes(simpleFeatureTypeBuilder,
				featureSource.getDataAttributes());
		return simpleFeatureTypeBuilder.buildFeatureType();
	}
	
	public static List<AttributeDescriptor> getSimpleFeatureTypeDataDescriptors(SimpleFeatureType simpleFeatureType) {
		return AttributeDescriptorUtils.getDataAttributeDescriptors(simpleFeatureType.getAttributeDescriptors());
	}
	
	public static GeometryDescriptor getSimpleFeatureTypeGeometryDescriptor(SimpleFeatureType simpleFeatureType) {
		return simpleFeatureType.getGeometryDescriptor();
	}
	
	public static boolean isFeatureTypeBindingGeometry(SimpleFeatureType featureType,
			Class<? extends Geometry> binding) {
		return GeometryDescriptorUtils.isGeometryDescriptorBinding(featureType.getGeometryDescriptor(), binding);
	}
}
