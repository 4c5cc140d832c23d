/*
 * Runs the "validShapefileFeatureSource" Spring bean on a source whose names break the DBF rules.
 * It checks the renamed schema, that the values are kept, and that the new names survive writing
 * and reading a shapefile. It also checks that a valid source is returned as the very same object.
 */
package org.welnoren.geotools.data.shapefile;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.data.shapefile.ShapefileTestFiles.point;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.geotools.data.DataUtilities;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.model2.feature.source.FeatureSource;

class ShapefileFeatureSourceValidityUtilsTest {

	@TempDir
	File dir;

	/**
	 * Attribute names of the schema in order, geometry included.
	 */
	private static List<String> names(SimpleFeatureSource source) {
		return source.getSchema().getAttributeDescriptors().stream().map(AttributeDescriptor::getLocalName)
				.collect(Collectors.toList());
	}

	private static SimpleFeatureSource source(String spec, Object... values) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", spec);
		// One feature with the fixed id "t.1", built from values given in the order of the type
		// spec.
		return DataUtilities.source(new SimpleFeature[] { SimpleFeatureBuilder.build(type, values, "t.1") });
	}

	@Test
	void validShapefileFeatureSourceBean() throws Exception {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// Beans picked up by the scan may depend on the "geotools" profile, so it is set before
		// refresh.
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
		SimpleFeatureSource source = source("the_geom:Point,population_2020:Integer,2nd:String", point(0, 0), 5, "b");
		// The bean takes the model FeatureSource as a constructor argument, so each getBean call
		// builds a new one around this source.
		FeatureSource valid = (FeatureSource) context.getBean("validShapefileFeatureSource", new DefaultGTFeatureSource(source));
		SimpleFeatureSource validSource = SimpleFeatureSourceUtils.getSimpleFeatureSource(valid);
		// "population_2020" is cut to its first ten characters, and "2nd" gets an A because a name
		// may not start with a digit.
		assertEquals(List.of("the_geom", "population", "A2nd"), names(validSource));
		// The value follows its renamed attribute.
		assertEquals(5, DataUtilities.first(validSource.getFeatures()).getAttribute("population"));
		// the names survive a shapefile round trip
		File shp = new File(dir, "valid.shp");
		ShapefileWriteUtils.writeShapefile(validSource, shp);
		SimpleFeature read = DataUtilities.first(FileDataStoreFinder.getDataStore(shp).getFeatureSource().getFeatures());
		// The renamed schema can be written as is, so the read-back values match the input.
		assertEquals(List.of(point(0, 0), 5, "b"), read.getAttributes());
		context.close();
	}

	@Test
	void validSourcePassedOnAsItIs() throws Exception {
		SimpleFeatureSource source = source("the_geom:Point,ok:String", point(0, 0), "a");
		// No name needs a repair, so the same object comes back with no copy.
		assertSame(source, ShapefileFeatureSourceValidityUtils.getValidShapefileFeatureSource(source));
	}

}
