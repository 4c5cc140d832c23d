/*
 * Tests that MultiAttributeFeatureSourceConverter turns a shapefile layer and a ValueHolder of
 * chosen attributes into a FeaturePoint2DoubleVector. The vector has one entry per feature,
 * holding its point and the chosen attribute values in the chosen order. The shapefile is written
 * from an in-memory source, and the Attribute objects are taken from a DefaultGTFeatureSource over
 * that same source and indexed by name. Changing the holder's value changes the result of the next
 * getValue.
 */
package org.welnoren.geotools.model2.process.attribute.multi;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Maps;
import com.jgoodies.binding.value.ValueHolder;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.opengis.feature.simple.SimpleFeatureType;
import org.welnoren.data.FeaturePoint2DoubleVector;
import org.welnoren.geotools.data.shapefile.ShapefileWriteUtils;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.model.layer.ShapefileLayer;
import org.welnoren.model2.attribute.Attribute;
import org.util.object.Named;

class MultiAttributeFeatureSourceConverterTest {

	@TempDir
	File dir;

	@Test
	void chosenAttributesOfShapefileLayerAsPointVector() throws Exception {
		// One feature at (1, 2) with a=0.5, b=7 and s="x"; srid=32630 gives the geometry a
		// coordinate system.
		SimpleFeatureType type = DataUtilities.createType("wells", "the_geom:Point:srid=32630,a:Double,b:Integer,s:String");
		SimpleFeatureSource source = DataUtilities.source(new org.opengis.feature.simple.SimpleFeature[] {
				SimpleFeatureBuilder.build(type, new Object[] { new GeometryFactory().createPoint(new Coordinate(1, 2)),
						0.5, 7, "x" }, "w.1") });
		File shp = new File(dir, "wells.shp");
		ShapefileWriteUtils.writeShapefile(source, shp);
		// the attributes are chosen among the data attributes of the layer's source
		Map<String, Attribute> attributes = Maps.uniqueIndex(new DefaultGTFeatureSource(source).getDataAttributes(),
				Named::getName);
		// b comes before a, so the values follow this order, not the schema order.
		ValueHolder chosen = new ValueHolder(List.of(attributes.get("b"), attributes.get("a")));
		MultiAttributeFeatureSourceConverter converter = new MultiAttributeFeatureSourceConverter(chosen,
				new ShapefileLayer(shp));

		FeaturePoint2DoubleVector vector = (FeaturePoint2DoubleVector) converter.getValue();
		assertEquals(1, vector.size());
		assertEquals(1.0, vector.get(0).getPoint().getX());
		assertEquals(2.0, vector.get(0).getPoint().getY());
		// b=7 and a=0.5 in chosen order; the Integer 7 is widened to 7.0.
		assertArrayEquals(new double[] { 7, 0.5 }, vector.get(0).getValues());

		// follows the choice; an empty choice keeps the points only
		chosen.setValue(List.of());
		vector = (FeaturePoint2DoubleVector) converter.getValue();
		assertEquals(2.0, vector.get(0).getPoint().getY());
		// An empty choice yields a zero-length array, not null.
		assertArrayEquals(new double[0], vector.get(0).getValues());
	}

}
