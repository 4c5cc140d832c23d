/*
 * Tests the beans that decide whether a feature source can be fused or zoned, the validators that
 * report why not, and the beans that turn an accepted source into its fusionable or zonable form.
 * One context with the "geotools" profile serves all tests. The source helper builds features with
 * a geometry type and SRID chosen per test and fixed attribute patterns, so the expected attribute
 * lists show which attributes are kept. It also checks two coordinate system validators on their
 * own and the presence of some localized strings.
 */
package org.welnoren.geotools.model2.processable;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.base.Predicate;
import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultCompoundCRS;
import org.geotools.referencing.crs.DefaultGeocentricCRS;
import org.geotools.referencing.crs.DefaultVerticalCRS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.referencing.crs.ProjectedCRS;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.i18n.WelnorenLocale;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.referencing.crs.GeodeticCoordinateSystemValidator;
import org.welnoren.opengis.referencing.crs.ProjectedCoordinateSystemValidator;

/**
 * Covers the casts of getBean results to the generic Predicate and Validator types.
 */
@SuppressWarnings("unchecked")
class ProcessableSourceTest {

	static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void context() {
		context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
	}

	@AfterAll
	static void close() {
		context.close();
	}

	/** a, b vary; c is constant, s a String, m misses its first value. */
	static FeatureSource source(String geometryType, int srid, String... wkts) throws Exception {
		// Feature i gets a = 0.5·i, b = 10·i, c = 7.0, s = "s", m = null when i is 0 and i
		// otherwise, and the id "f" + i; with three geometries, a runs 0, 0.5, 1.0.
		SimpleFeatureType type = DataUtilities.createType("pts",
				"the_geom:" + geometryType + ":srid=" + srid + ",a:Double,b:Integer,c:Double,s:String,m:Double");
		List<SimpleFeature> features = new ArrayList<>();
		for (int i = 0; i < wkts.length; i++) {
			features.add(SimpleFeatureBuilder.build(type,
					new Object[] { new WKTReader().read(wkts[i]), i * 0.5, 10 * i, 7.0, "s", i == 0 ? null : 1.0 * i },
					"f" + i));
		}
		// Features stay in input order in the list collection.
		return new DefaultGTFeatureSource(DataUtilities.source(new ListFeatureCollection(type, features)));
	}

	static SimpleFeatureSource simple(Object source) {
		return ((GTFeatureSource) source).getSimpleFeatureSource();
	}

	static List<String> names(Object source) {
		return simple(source).getSchema().getAttributeDescriptors().stream().map(AttributeDescriptor::getLocalName)
				.toList();
	}

	/**
	 * Looks a bean up by name and applies it as a Guava Predicate.
	 */
	static boolean bean(String name, FeatureSource source) {
		return ((Predicate<FeatureSource>) context.getBean(name)).apply(source);
	}

	/**
	 * Looks a bean up by name and runs it as a jgoodies Validator.
	 */
	static ValidationResult validate(String name, FeatureSource source) {
		return ((Validator<FeatureSource>) context.getBean(name)).validate(source);
	}

	@Test
	void fusionableSource() throws Exception {
		FeatureSource points = source("Point", 4326, "POINT (0 0)", "POINT (1 1)", "POINT (2 2)");
		assertTrue(bean("fusionableSourcePredicate", points));
		assertTrue(validate("fusionableSourceValidator", points).isEmpty());
		// c, s and m are dropped, which fits the helper's note on what sets each apart.
		assertEquals(List.of("the_geom", "a", "b"), names(context.getBean("fusionableSource", points)));

		// a projected system is not geodetic; lines are not fusionable: both errors together
		FeatureSource projected = source("Point", 32630, "POINT (0 0)", "POINT (1 1)");
		// Points pass the geometry check, so only the coordinate system check fails.
		assertEquals(1, validate("fusionableSourceValidator", projected).getErrors().size());
		FeatureSource lines = source("LineString", 32630, "LINESTRING (0 0, 1 1)", "LINESTRING (1 1, 2 2)");
		assertFalse(bean("fusionableSourcePredicate", lines));
		ValidationResult result = validate("fusionableSourceValidator", lines);
		assertEquals(2, result.getErrors().size());
		// The messages name the source by its type name, "pts".
		assertTrue(result.getMessagesText().contains("pts"));
	}

	@Test
	void zonableSourceSplitsMultiPoints() throws Exception {
		FeatureSource multiPoints = source("MultiPoint", 32630, "MULTIPOINT ((0 0), (1 1))", "MULTIPOINT ((2 2))",
				"MULTIPOINT ((3 3), (4 4))");
		// MultiPoints in a projected system are accepted.
		assertTrue(bean("zonableSourcePredicate", multiPoints));
		assertTrue(validate("zonableSourceValidator", multiPoints).isEmpty());
		Object zonable = context.getBean("zonableSource", multiPoints);
		assertEquals(List.of("the_geom", "a", "b"), names(zonable));
		SimpleFeatureType type = simple(zonable).getSchema();
		// The zonable form has Point geometry and a projected CRS.
		assertEquals(org.locationtech.jts.geom.Point.class, type.getGeometryDescriptor().getType().getBinding());
		assertTrue(type.getCoordinateReferenceSystem() instanceof ProjectedCRS);
		List<SimpleFeature> points = DataUtilities.list(simple(zonable).getFeatures());
		// The parts 2 + 1 + 2 give 5 points, and their ids stay distinct although several points
		// share a parent feature.
		assertEquals(5, points.size());
		assertEquals(5, points.stream().map(SimpleFeature::getID).distinct().count());
		assertEquals("POINT (4 4)", points.get(4).getDefaultGeometry().toString());
		// POINT (4 4) is the second part of feature f2, so it keeps f2's a value, 2 × 0.5 = 1.0.
		assertEquals(1.0, points.get(4).getAttribute("a"));

		// geographic points: not projected; polygons: not zonable either
		assertEquals(1, validate("zonableSourceValidator", source("Point", 4326, "POINT (0 0)", "POINT (1 1)"))
				.getErrors().size());
		FeatureSource polygons = source("Polygon", 4326, "POLYGON ((0 0, 1 0, 1 1, 0 0))",
				"POLYGON ((0 0, 2 0, 2 2, 0 0))");
		assertFalse(bean("zonableSourcePredicate", polygons));
		// Polygons in EPSG:4326 fail both checks, which gives two errors.
		assertEquals(2, validate("zonableSourceValidator", polygons).getErrors().size());
		// a single point: every attribute is constant
		assertFalse(bean("zonableSourcePredicate", source("Point", 32630, "POINT (0 0)")));
	}

	@Test
	void coordinateSystemValidators() throws Exception {
		ProjectedCRS utm = (ProjectedCRS) CRS.decode("EPSG:32630");
		Validator<org.opengis.referencing.crs.CoordinateReferenceSystem> geodetic = new GeodeticCoordinateSystemValidator(
				Severity.WARNING);
		// The geodetic validator accepts geographic and geocentric systems.
		assertTrue(geodetic.validate(CRS.decode("EPSG:4326")).isEmpty());
		assertTrue(geodetic.validate(DefaultGeocentricCRS.CARTESIAN).isEmpty());
		// A projected system is reported with the severity given at construction.
		assertEquals(Severity.WARNING, geodetic.validate(utm).getSeverity());
		// A null system yields one message; size counts it whatever its severity.
		assertEquals(1, geodetic.validate(null).size());

		Validator<org.opengis.referencing.crs.CoordinateReferenceSystem> projected = new ProjectedCoordinateSystemValidator(
				Severity.ERROR);
		assertTrue(projected.validate(utm).isEmpty());
		// A compound system whose horizontal part is projected is accepted.
		assertTrue(projected.validate(new DefaultCompoundCRS("utm + height", utm, DefaultVerticalCRS.ELLIPSOIDAL_HEIGHT))
				.isEmpty());
		assertEquals(1, projected.validate(CRS.decode("EPSG:4326")).getErrors().size());
		// At ERROR severity a null system counts as an error.
		assertEquals(1, projected.validate(null).getErrors().size());
	}

	@Test
	void welnorenLocaleBundle() {
		// Each key must resolve to non-blank text in the bundle.
		for (String key : List.of("Circle.text", "Square.text", "Classifier.EqualInterval", "Classifier.Jenks",
				"Classifier.Quantile", "Classifier.UniqueInterval", "All.feminine.text", "Numerical.plural.text",
				"Sequential.plural.text", "Diverging.plural.text", "Qualitative.plural.text")) {
			assertFalse(WelnorenLocale.getWelnorenString(key).isBlank(), key);
		}
		// Each pattern takes the source name as its first argument and must begin with it followed
		// by a space.
		assertTrue(String.format(WelnorenLocale.getWelnorenString("IsNotFusionable.pattern"), "pts").startsWith("pts "));
		assertTrue(String.format(WelnorenLocale.getWelnorenString("IsNotZonable.pattern"), "pts").startsWith("pts "));
	}

}
