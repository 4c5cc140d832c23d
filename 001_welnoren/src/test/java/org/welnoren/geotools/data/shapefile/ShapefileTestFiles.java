/*
 * Helpers that build JTS points and write small shapefiles through ShapefileWriteUtils, for use by
 * the other shapefile and layer tests.
 */
package org.welnoren.geotools.data.shapefile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Small shapefiles for the tests, written by ShapefileWriteUtils.
 */
public class ShapefileTestFiles {

	public static Point point(double x, double y) {
		// A new default GeometryFactory on each call; JTS equality of the points compares
		// coordinates, not factories.
		return new GeometryFactory().createPoint(new Coordinate(x, y));
	}

	/** One feature per row of values (geometry first) of the DataUtilities type spec, as dir/name.shp. */
	public static File write(File dir, String name, String spec, Object[]... rows) throws Exception {
		SimpleFeatureType type = DataUtilities.createType(name, spec);
		List<SimpleFeature> features = new ArrayList<>();
		// Each row must list its values in the order of the spec, with the geometry first.
		for (Object[] row : rows) {
			// A null id lets the builder make up a feature id.
			features.add(SimpleFeatureBuilder.build(type, row, null));
		}
		File shapefile = new File(dir, name + ".shp");
		// The collection form of writeShapefile takes the type on its own, so an empty rows array
		// still writes a schema.
		ShapefileWriteUtils.writeShapefile(new ListFeatureCollection(type, features), type, shapefile);
		return shapefile;
	}

}
