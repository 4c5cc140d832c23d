/*
 * Tests that a CSV file of x,y points becomes a GeoTools feature source, both as the "dataSource"
 * bean of the "geotools" Spring profile and by calling the constructor directly. The csv helper
 * writes text into the JUnit temp directory and wraps its URL in a DataPointCSV, and names lists
 * the schema's attribute names. The assertions cover the type name, the "the_geom" point column
 * that replaces x and y, the coordinate system, separator detection, copying at construction,
 * header-only files and an unparsable coordinate.
 */
package org.welnoren.geotools.model2.feature.source.data;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.data.point.csv.DataPointCSV;

class GTDataSourceTest {

	@TempDir
	Path dir;

	/**
	 * Writes text to a file with the given name in the per-test temp directory and returns a
	 * DataPointCSV over its URL; each test gets a fresh directory, so file names may repeat
	 * between tests.
	 */
	DataPointCSV csv(String name, String text) throws Exception {
		Path file = Files.writeString(dir.resolve(name), text);
		return new DataPointCSV(file.toUri().toURL());
	}

	/**
	 * Local names of the schema attributes in schema order, geometry included.
	 */
	static List<String> names(SimpleFeatureSource fs) {
		return fs.getSchema().getAttributeDescriptors().stream().map(AttributeDescriptor::getLocalName).toList();
	}

	@Test
	void csvPointsAsDataSourceBean() throws Exception {
		// The context is built by hand so the "geotools" profile is active before scanning and
		// refresh; try-with-resources closes it.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			context.getEnvironment().setActiveProfiles("geotools");
			context.scan("org.welnoren");
			context.refresh();
			// getBean with arguments hands them to the bean's factory: the CSV file and a
			// coordinate system that is itself a bean built from an EPSG code.
			GTDataSource source = (GTDataSource) context.getBean("dataSource",
					csv("wells.csv", "x,y,zinc,lead\n1,2,3.5,4\n5,6,7,8\n"),
					context.getBean("epsgCoordinateSystem", "EPSG:32630"));
			SimpleFeatureSource fs = source.getSimpleFeatureSource();
			assertEquals("wells", fs.getSchema().getTypeName());
			// x and y go into the point geometry, so only zinc and lead remain as attributes.
			assertEquals(List.of("the_geom", "zinc", "lead"), names(fs));
			assertTrue(CRS.equalsIgnoreMetadata(CRS.decode("EPSG:32630"), fs.getSchema().getCoordinateReferenceSystem()));
			List<SimpleFeature> features = DataUtilities.list(fs.getFeatures());
			// The second row has x=5 and y=6, which gives POINT (5 6).
			assertEquals("POINT (5 6)", features.get(1).getDefaultGeometry().toString());
			// Index 0 is the geometry, so entries 1 and 2 are zinc and lead; they are read back as
			// doubles, 7.0 and 8.0.
			assertEquals(List.of(7.0, 8.0), features.get(1).getAttributes().subList(1, 3));
		}
	}

	@Test
	void separatorHeaderAndMemoryCopy() throws Exception {
		// the separator is found in the header row; x and y never become attributes
		DataPointCSV semicolon = csv("a.csv", "x;y;v\n1;2;3\n");
		GTDataSource source = new GTDataSource(semicolon, CRS.decode("EPSG:4326"));
		// the features were copied at construction: the file is no longer needed
		Files.delete(dir.resolve("a.csv"));
		assertEquals(List.of("the_geom", "v"), names(source.getSimpleFeatureSource()));
		assertEquals(3.0, DataUtilities.first(source.getSimpleFeatureSource().getFeatures()).getAttribute("v"));

		// The comma inside "p,q" stays in the column name, so the tab in the header, not the
		// comma, was taken as the separator.
		SimpleFeatureSource tabs = new GTDataSource(csv("b.csv", "x\ty\tp,q\n1\t2\t3\n"), CRS.decode("EPSG:4326"))
				.getSimpleFeatureSource();
		assertEquals(List.of("the_geom", "p,q"), names(tabs));

		// A header row alone yields a schema with only the geometry and no features.
		SimpleFeatureSource headerOnly = new GTDataSource(csv("c.csv", "x,y\n"), CRS.decode("EPSG:4326"))
				.getSimpleFeatureSource();
		assertEquals(List.of("the_geom"), names(headerOnly));
		assertTrue(headerOnly.getFeatures().isEmpty());

		// "north" cannot be parsed as a y value, so construction fails.
		assertThrows(NumberFormatException.class,
				() -> new GTDataSource(csv("d.csv", "x,y\n1,north\n"), CRS.decode("EPSG:4326")));
	}

}
