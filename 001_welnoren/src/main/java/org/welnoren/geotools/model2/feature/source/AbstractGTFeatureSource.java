/*
 * Presents a GeoTools feature source through the model interfaces. Names and attributes come from
 * the schema, and features are wrapped in views that convert JTS geometries to the GT geometry
 * classes when asked. The returned lists are lazy Lists.transform views, so wrappers are built on
 * each element access and never cached.
 */
package org.welnoren.geotools.model2.feature.source;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.welnoren.jts.geom.line.GTLine;
import org.welnoren.jts.geom.multi.point.GTMultiPoint;
import org.welnoren.jts.geom.multi.polygon.GTMultiPolygon;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.geometry.Geometry;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.multi.point.MultiPoint;
import org.welnoren.model2.geometry.multi.polygon.MultiPolygon;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.welnoren.opengis.feature.simple.SimpleFeatureTypeUtils;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.LineString;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

/**
 * Model view of a wrapped SimpleFeatureSource: the schema gives the attributes, the features are
 * read on each call. Subclasses choose the visit overload in accept and clone deeply.
 */
@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class AbstractGTFeatureSource implements GTFeatureSource {

	/**
	 * JTS geometry classes and their model counterparts, the inverse of
	 * JTSGeometryUtils.getJTSBinding.
	 */
	private static final ImmutableMap<Class<?>, Class<?>> MODEL_BINDINGS = ImmutableMap
			.<Class<?>, Class<?>> of(
					org.locationtech.jts.geom.Point.class, Point.class,
					org.locationtech.jts.geom.MultiPoint.class, MultiPoint.class,
					org.locationtech.jts.geom.Polygon.class, Polygon.class,
					org.locationtech.jts.geom.MultiPolygon.class, MultiPolygon.class,
					LineString.class, Line.class);

	@Getter
	private final SimpleFeatureSource simpleFeatureSource;

	/**
	 * A geometry without a model counterpart keeps the generic model Geometry binding.
	 */
	private static Class<?> getModelBinding(Class<?> jtsBinding) {
		// Lookup is by exact class: a LinearRing, which is a LineString subclass, gets Geometry
		// here, though getGTGeometry wraps it as a GTLine. A MultiLineString also gets Geometry.
		return MODEL_BINDINGS.getOrDefault(jtsBinding, Geometry.class);
	}

	/**
	 * Wraps the JTS geometry in the GT geometry of its type; null stays null.
	 */
	private static Geometry getGTGeometry(Object geometry) {
		// Checks use instanceof, so subclasses are accepted. A JTS MultiPoint or MultiPolygon is a
		// GeometryCollection, not a Point or Polygon, so it only reaches its own branch.
		if (geometry instanceof org.locationtech.jts.geom.Point) {
			return new GTPoint((org.locationtech.jts.geom.Point) geometry);
		} else if (geometry instanceof org.locationtech.jts.geom.MultiPoint) {
			return new GTMultiPoint((org.locationtech.jts.geom.MultiPoint) geometry);
		} else if (geometry instanceof org.locationtech.jts.geom.Polygon) {
			return new GTPolygon((org.locationtech.jts.geom.Polygon) geometry);
		} else if (geometry instanceof org.locationtech.jts.geom.MultiPolygon) {
			return new GTMultiPolygon((org.locationtech.jts.geom.MultiPolygon) geometry);
		} else if (geometry instanceof LineString) {
			return new GTLine((LineString) geometry);
		} else if (geometry == null) {
			return null;
		} else {
			// For example, a MultiLineString or GeometryCollection throws, with the class name as
			// message.
			throw new UnsupportedOperationException(geometry.getClass().getName());
		}
	}

	/**
	 * Asked of the source on every call; nothing is cached here.
	 */
	private SimpleFeatureType getSchema() {
		return simpleFeatureSource.getSchema();
	}

	private List<AttributeDescriptor> getDataDescriptors() {
		return SimpleFeatureTypeUtils.getSimpleFeatureTypeDataDescriptors(getSchema());
	}

	@Override
	public String getName() {
		return SimpleFeatureTypeUtils.getFeatureTypeTypeName(getSchema());
	}

	@Override
	public Attribute getGeometryAttribute() {
		// Only the geometry binding is mapped to a model class; data attributes keep their raw
		// Java binding.
		return new GTAttribute(
				SimpleFeatureTypeUtils.getFeatureTypeGeometryName(getSchema()),
				getModelBinding(SimpleFeatureTypeUtils
						.getSimpleFeatureTypeGeometryDescriptor(getSchema())
						.getType().getBinding()));
	}

	@Override
	public List<Attribute> getDataAttributes() {
		// Each get builds a new GTAttribute from the descriptor.
		return Lists.transform(getDataDescriptors(),
				descriptor -> new GTAttribute(descriptor.getLocalName(),
						descriptor.getType().getBinding()));
	}

	/**
	 * Reads every feature of the wrapped source; an IOException is rethrown unchecked.
	 */
	@Override
	@SneakyThrows
	public List<Feature> getFeatures() {
		// Read once, so every feature from this call shares the same descriptor list and order.
		List<AttributeDescriptor> dataDescriptors = getDataDescriptors();
		// Two gets of the same index give two distinct GTFeature wrappers over the same
		// SimpleFeature.
		return Lists.transform(SimpleFeatureUtils
				.getSimpleFeatures(simpleFeatureSource.getFeatures()),
				simpleFeature -> new GTFeature(simpleFeature, dataDescriptors));
	}

	/**
	 * Redeclared abstract with the covariant type, so subclasses must implement it and callers get
	 * a source without a cast.
	 */
	@Override
	public abstract AbstractGTFeatureSource clone();

	/**
	 * Lombok getters supply the name and binding accessors of Attribute.
	 */
	@Getter
	@RequiredArgsConstructor
	private static final class GTAttribute implements Attribute {

		private final String name;

		private final Class<?> binding;

	}

	/**
	 * Feature view of a SimpleFeature: data values follow the order of the data descriptors.
	 */
	@RequiredArgsConstructor
	private static final class GTFeature implements Feature {

		private final SimpleFeature simpleFeature;

		private final List<AttributeDescriptor> dataDescriptors;

		@Override
		public Object getId() {
			return simpleFeature.getID();
		}

		@Override
		public Geometry getGeometry() {
			// Converted anew on each call. An unmapped geometry type fails only here, when the
			// geometry is asked for, not when the feature list is read.
			return getGTGeometry(simpleFeature.getDefaultGeometry());
		}

		@Override
		public List<Object> getAttributes() {
			// Values are looked up by descriptor name on each get, so they follow the feature's
			// current values.
			return Lists.transform(dataDescriptors,
					descriptor -> simpleFeature.getAttribute(descriptor.getName()));
		}

	}

}
