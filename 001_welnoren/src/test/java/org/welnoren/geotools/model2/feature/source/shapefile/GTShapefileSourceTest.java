/*
 * Tests GTShapefileSource, which opens a shapefile as a feature source. The first test writes a
 * UTF-8 shapefile whose attribute names include one with a hyphen and two that differ only by
 * case. It obtains the source as the "shapefileSource" bean and checks the repaired names and that
 * the .cpg file sets the charset. It then checks the default charset once the .cpg is deleted, and
 * an IOException for a file that is not a shapefile. The second test checks that clone gives a
 * distinct feature source with the same features.
 */
package org.welnoren.geotools.model2.feature.source.shapefile;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.data.shapefile.ShapefileTestFiles.point;
import static org.welnoren.geotools.data.shapefile.ShapefileTestFiles.write;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.geotools.data.DataUtilities;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class GTShapefileSourceTest {

	@TempDir
	File dir;

	@Test
	void shapefileSourceBeanReadsCpgCharsetAndRepairsNames() throws Exception {
		// a UTF-8 dBase file with names no shapefile should hold
		SimpleFeatureType type = DataUtilities.createType("towns", "the_geom:Point,bad-name:String,name:String,NAME:Integer");
		File shp = new File(dir, "towns.shp");
		ShapefileDataStore store = new ShapefileDataStore(shp.toURI().toURL());
		// The charset is set explicitly so that "Zürich" is stored as UTF-8 bytes.
		store.setCharset(StandardCharsets.UTF_8);
		store.createSchema(type);
		((SimpleFeatureStore) store.getFeatureSource()).addFeatures(DataUtilities.collection(
				SimpleFeatureBuilder.build(type, new Object[] { point(1, 2), "x", "Zürich", 3 }, "towns.1")));
		// The .cpg sidecar names the dBase charset that the source is expected to pick up.
		File cpg = new File(dir, "towns.cpg");
		Files.writeString(cpg.toPath(), "UTF-8");

		// Not in try-with-resources; it is closed explicitly before the files are reused below.
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
		GTShapefileSource source = (GTShapefileSource) context.getBean("shapefileSource", shp);
		assertEquals(shp.toURI().toURL(), source.getURL());
		SimpleFeatureSource features = source.getSimpleFeatureSource();
		// The hyphen becomes an underscore and the case clash NAME is renamed NAME1.
		assertEquals(List.of("the_geom", "bad_name", "name", "NAME1"), features.getSchema().getAttributeDescriptors()
				.stream().map(AttributeDescriptor::getLocalName).collect(Collectors.toList()));
		SimpleFeature town = DataUtilities.first(features.getFeatures());
		assertEquals(List.of(point(1, 2), "x", "Zürich", 3), town.getAttributes());
		context.close();

		// without the .cpg the store keeps its default charset
		cpg.delete();
		town = DataUtilities.first(new GTShapefileSource(shp).getSimpleFeatureSource().getFeatures());
		// Without the .cpg, the two UTF-8 bytes of ü come back as two separate characters.
		assertEquals("ZÃ¼rich", town.getAttribute("name"));

		// a file that no data store reads
		File txt = new File(dir, "towns.txt");
		Files.writeString(txt.toPath(), "x");
		// The constructor rejects a text file with IOException.
		assertThrows(IOException.class, () -> new GTShapefileSource(txt));
	}

	@Test
	void cloneReadsTheSameFeaturesFromItsOwnCopy() throws Exception {
		// Two point features with a zinc value each, written by the shared test helper.
		GTShapefileSource source = new GTShapefileSource(write(dir, "pts", "the_geom:Point,zinc:Double",
				new Object[] { point(1, 2), 3.5 }, new Object[] { point(4, 5), 6.0 }));
		GTShapefileSource copy = source.clone();
		// The clone holds its own SimpleFeatureSource object.
		assertNotSame(source.getSimpleFeatureSource(), copy.getSimpleFeatureSource());
		// The features are compared by their string form because the two lists hold distinct
		// feature instances.
		assertEquals(DataUtilities.list(source.getSimpleFeatureSource().getFeatures()).toString(),
				DataUtilities.list(copy.getSimpleFeatureSource().getFeatures()).toString());
	}

}
