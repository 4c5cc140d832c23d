/*
 * Tests the helpers around GeoTools SimpleFeatureSource: the Spring-built statistics cache, the
 * unwrapping or copying of model feature sources, and converters. It also covers schema and
 * geometry queries, filtered ranges, value and geometry extraction, and renaming and retyping.
 * Most tests share the same small point source, whose values are easy to trace.
 */
package org.welnoren.geotools.data.simple;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Range;
import com.jgoodies.binding.value.ValueHolder;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.Query;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.filter.text.cql2.CQL;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.util.guava.collect.RangeUtils;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;
import org.welnoren.geotools.data.simple.cache.SimpleFeatureSourceCache;
import org.welnoren.geotools.feature.visitor.MissingValueVisitor;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.welnoren.opengis.feature.type.GeometryDescriptorUtils;

class SimpleFeatureSourceUtilsTest {

	/** Points (i, i) with n = i and v = 7.0 (v = null for a null value); a second geometry column. */
	static SimpleFeatureSource source(Double... v) throws Exception {
		// The "other" polygon column is always null, so only the_geom counts as the default
		// geometry.
		SimpleFeatureType type = DataUtilities.createType("pts",
				"the_geom:Point:srid=4326,n:Integer,v:Double,other:Polygon");
		SimpleFeature[] features = new SimpleFeature[v.length];
		for (int i = 0; i < v.length; i++) {
			// Feature i sits at (i, i) with n = i; for example, source(1.5, 2.5) gives f0 at (0 0)
			// with v = 1.5 and f1 at (1 1) with v = 2.5.
			features[i] = SimpleFeatureBuilder.build(type, new Object[] {
					new WKTReader().read("POINT (" + i + " " + i + ")"), i, v[i], null }, "f" + i);
		}
		return DataUtilities.source(new ListFeatureCollection(type, features));
	}

	/** A model FeatureSource that is not a GTFeatureSource: the model view of a GT source. */
	static FeatureSource modelView(DefaultGTFeatureSource gt) {
		// Each method delegates to the GT source, but the object is not a DefaultGTFeatureSource,
		// so getSimpleFeatureSource cannot unwrap it and has to build a copy.
		return new FeatureSource() {
			public void accept(net.sf.jga.fn.Visitor visitor) { visitor.visit(this); }
			public String getName() { return gt.getName(); }
			public Attribute getGeometryAttribute() { return gt.getGeometryAttribute(); }
			public Iterable<Attribute> getDataAttributes() { return gt.getDataAttributes(); }
			public Iterable<? extends Feature> getFeatures() { return gt.getFeatures(); }
		};
	}

	@Test
	void cachedStatistics() throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		// Only the cache package is scanned, which keeps this context small.
		context.scan("org.welnoren.geotools.data.simple.cache");
		context.refresh();
		SimpleFeatureSourceCache cache = context.getBean("simpleFeatureSourceCache", SimpleFeatureSourceCache.class);
		// Here n runs 0, 1, 2 and v is 7.0, null, 7.0.
		SimpleFeatureSource source = source(7.0, null, 7.0);
		AttributeDescriptor n = source.getSchema().getDescriptor("n");
		AttributeDescriptor v = source.getSchema().getDescriptor("v");
		// The n range is closed over its smallest and largest values, as doubles.
		assertEquals(Range.closed(0.0, 2.0), cache.getRange(source, n));
		// The two values of v are the same 7.0 and the null is left out, so the range is the
		// single point [7.0, 7.0].
		assertTrue(RangeUtils.isSingleton(cache.getRange(source, v)));
		assertFalse(RangeUtils.isSingleton(cache.getRange(source, n)));
		// The null in v counts as a missing value, while n has a value in each feature.
		assertTrue(cache.hasMissingValue(source, v));
		assertFalse(cache.hasMissingValue(source, n));
		cache.invalidate(source);
		cache.invalidateAll();
		// After both kinds of invalidation the range is worked out again and gives the same
		// answer.
		assertEquals(Range.closed(0.0, 2.0), cache.getRange(source, n));
		// no value at all: no range
		assertThrows(Exception.class, () -> cache.getRange(source(null, null), v));
		context.close();
	}

	@Test
	void modelFeatureSourceToGeoTools() throws Exception {
		DefaultGTFeatureSource gt = new DefaultGTFeatureSource(source(1.5, 2.5));
		// A DefaultGTFeatureSource is unwrapped to its own source, with no copy.
		assertSame(gt.getSimpleFeatureSource(), SimpleFeatureSourceUtils.getSimpleFeatureSource(gt));
		SimpleFeatureSource copy = SimpleFeatureSourceUtils.getSimpleFeatureSource(modelView(gt));
		// The copy keeps the geometry attribute and the data attributes of the model view, so the
		// second geometry "other" is gone.
		assertEquals(List.of("the_geom", "n", "v"), List.of(DataUtilities.attributeNames(copy.getSchema())));
		List<SimpleFeature> features = SimpleFeatureUtils.getSimpleFeatures(copy.getFeatures());
		// Feature ids and geometries survive the copy: f1 is still at (1 1).
		assertEquals("f1", features.get(1).getID());
		assertEquals(List.of(1.5, 2.5), SimpleFeatureCollectionUtils.getSimpleFeatureCollectionAttributeValues(copy.getFeatures(), "v", Double.class));
		assertEquals("POINT (1 1)", features.get(1).getDefaultGeometry().toString());
		ValueHolder holder = new ValueHolder(null);
		SimpleFeatureSourceConverter converter = new SimpleFeatureSourceConverter(holder);
		// An empty holder converts to null rather than throwing.
		assertNull(converter.getValue());
		holder.setValue(gt);
		// The converter follows the holder, so the new value is unwrapped when it is read.
		assertSame(gt.getSimpleFeatureSource(), converter.getValue());
	}

	/** Uses a field set after super(): the first conversion must wait for getValue. */
	static class Suffix extends AbstractNewValueConverter {
		/**
		 * The field is set only after super(subject) returns, so a conversion run inside the super
		 * constructor would see it as null.
		 */
		final String suffix;

		Suffix(ValueHolder subject, String suffix) {
			super(subject);
			this.suffix = suffix;
		}

		public Object convertFromSubject(Object value) {
			// With suffix still null, trim would throw a NullPointerException.
			return value + suffix.trim();
		}
	}

	@Test
	void converterConvertsLazily() {
		ValueHolder holder = new ValueHolder("a");
		Suffix converter = new Suffix(holder, "!");
		// The first getValue is what runs the conversion, by which time the suffix is set.
		assertEquals("a!", converter.getValue());
		holder.setValue("b");
		// A change in the holder is seen on the next read.
		assertEquals("b!", converter.getValue());
	}

	@Test
	void schemaQueries() throws Exception {
		// In this source n is 0, 1, 2 and v is 1.0, 2.0, 3.0.
		SimpleFeatureSource source = source(1.0, 2.0, 3.0);
		assertEquals("the_geom", SimpleFeatureSourceUtils.getFeatureSourceGeometryName(source));
		assertEquals("pts", SimpleFeatureSourceUtils.getFeatureSourceTypeName(source));
		List<String> data = new java.util.ArrayList<>();
		SimpleFeatureSourceUtils.getSimpleFeatureSourceDataDescriptors(source).forEach(d -> data.add(d.getLocalName()));
		assertEquals(List.of("n", "v"), data);
		assertTrue(SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(source, Point.class));
		// The check is an assignability test: the Point binding passes for Point and for its
		// supertype Geometry, but not for Polygon.
		assertTrue(SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(source, Geometry.class));
		assertFalse(SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(source, Polygon.class));
		// A null descriptor gives false rather than throwing.
		assertFalse(GeometryDescriptorUtils.isGeometryDescriptorBinding(null, Point.class));
		// v > 1.5 keeps f1 and f2, with v = 2.0 and 3.0.
		SimpleFeatureSource filtered = SimpleFeatureSourceUtils.getFeatureSourceQuery(source, new Query("pts", CQL.toFilter("v > 1.5")));
		assertEquals(2, filtered.getFeatures().size());
		assertFalse(SimpleFeatureSourceUtils.isEmpty(filtered));
		assertEquals(Range.closed(new BigDecimal("2.0"), new BigDecimal("3.0")),
				SimpleFeatureSourceUtils.getFeatureSourceAttributeRange(filtered, "v", BigDecimal.class));
		// The same range, with its ends converted to Long: 2.0 and 3.0 become 2 and 3.
		assertEquals(Range.closed(2L, 3L), SimpleFeatureSourceUtils.getFeatureSourceAttributeRange(filtered, "v", Long.class));
	}

	@Test
	void extractFeaturesValuesGeometries() throws Exception {
		SimpleFeatureSource source = source(1.0, 2.0, 3.0);
		List<Point> points = SimpleFeatureCollectionUtils.getSimpleFeatureCollectionGeometries(source.getFeatures(), Point.class);
		assertEquals(3, points.size());
		// The Envelope arguments are minX, maxX, minY, maxY, so the box runs from 0.5 to 3 on both
		// axes. It holds (1 1) and (2 2) but not (0 0), which gives the count of 2.
		Geometry box = new GeometryFactory().toGeometry(new org.locationtech.jts.geom.Envelope(0.5, 3, 0.5, 3));
		assertEquals(2, SimpleFeatureUtils.getSimpleFeatures(source.getFeatures()).stream()
				.filter(SimpleFeatureUtils.isWithinGeometry(box)).count());
		assertEquals(List.of(0, 1, 2), SimpleFeatureCollectionUtils.getSimpleFeatureCollectionAttributeValues(source.getFeatures(), "n", Integer.class));
		MissingValueVisitor nan = new MissingValueVisitor("v");
		// NaN counts as a missing value for this visitor, just as null does for the cache above.
		source(1.0, Double.NaN).getFeatures().accepts(nan, null);
		assertTrue(nan.hasMissingValue());
	}

	@Test
	void renameAndRetype() throws Exception {
		SimpleFeatureSource source = source(1.0, 2.0);
		// The new names replace the data attributes in order, and the geometry name is kept.
		SimpleFeatureSource renamed = SimpleFeatureSourceRetypeUtils.getRenamedFeatureSource(source, List.of("a", "b"));
		assertEquals(List.of("the_geom", "a", "b"), List.of(DataUtilities.attributeNames(renamed.getSchema())));
		assertEquals(List.of(1.0, 2.0), SimpleFeatureCollectionUtils.getSimpleFeatureCollectionAttributeValues(renamed.getFeatures(), "b", Double.class));
		// An empty source still gets the renamed schema, which is equal to the one from the full
		// source.
		SimpleFeatureSource empty = SimpleFeatureSourceRetypeUtils.getRenamedFeatureSource(source(), List.of("a", "b"));
		assertEquals(renamed.getSchema(), empty.getSchema());
		assertTrue(SimpleFeatureSourceUtils.isEmpty(empty));
		// a null value stays null, and an attribute the input lacks past its last one is null
		SimpleFeature retyped = DataUtilities.first(SimpleFeatureSourceRetypeUtils.getRetypedFeatureSource(source((Double) null),
				DataUtilities.createType("pts", "the_geom:Point:srid=4326,v:Double,n:Integer,other:Polygon,extra:String")).getFeatures());
		// Positions 1 to 4 of the retyped feature are v, n, other and extra: v stays null, n is 0
		// from f0, other was null, and extra is absent from the input, so it is null.
		assertEquals(Arrays.asList(null, 0, null, null), retyped.getAttributes().subList(1, 5));
	}
}
