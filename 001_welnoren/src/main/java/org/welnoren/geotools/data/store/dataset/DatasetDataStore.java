/*
 * Turns a point dataset into a GeoTools memory store. The public constructor derives the schema
 * through the static helper and hands it to the private constructor. That constructor registers
 * the schema with MemoryDataStore, then adds a feature per point. Building the schema and filling
 * the features both walk getAttributeData in the same order, which keeps each value in its own
 * column.
 */
package org.welnoren.geotools.data.store.dataset;

import java.awt.geom.Point2D;
import java.util.List;

import org.welnoren.data.DatasetPoint2Double;
import org.welnoren.data.DatasetPoint2Double.AttributeData;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * In-memory store with one feature type, named after the dataset: the point geometry "the_geom"
 * first, then one Double attribute per dataset attribute. One feature per dataset point, ids "1".."n".
 */
public class DatasetDataStore extends MemoryDataStore {

	/**
	 * Static because its result is needed as the argument of this(...), before the instance
	 * exists.
	 */
	private static SimpleFeatureType getDatasetSimpleFeatureType(DatasetPoint2Double dataset,
			CoordinateReferenceSystem crs) {
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.setName(dataset.getName());
		simpleFeatureTypeBuilder.setCRS(crs);
		simpleFeatureTypeBuilder.add("the_geom", Point.class);
		// The column order set here is the order in which values are added for each feature below.
		for (AttributeData attributeData : dataset.getAttributeData()) {
			simpleFeatureTypeBuilder.add(attributeData.getName(), Double.class);
		}
		return simpleFeatureTypeBuilder.buildFeatureType();
	}

	public DatasetDataStore(DatasetPoint2Double dataset, CoordinateReferenceSystem crs) {
		this(dataset, getDatasetSimpleFeatureType(dataset, crs));
	}

	/**
	 * The schema is created first, so a dataset without points still gives an (empty) type.
	 */
	private DatasetDataStore(DatasetPoint2Double dataset, SimpleFeatureType simpleFeatureType) {
		super(simpleFeatureType);
		SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
		// Null hints give the default JTS geometry factory.
		GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory(null);
		List<Point2D> points = dataset.getPoints();
		for (int i = 0; i < points.size(); i++) {
			simpleFeatureBuilder.add(geometryFactory.createPoint(new Coordinate(points.get(i).getX(), points
					.get(i).getY())));
			for (AttributeData attributeData : dataset.getAttributeData()) {
				// Takes the i-th value of each attribute, so each values array must hold at least
				// as many entries as there are points.
				simpleFeatureBuilder.add(attributeData.getValues()[i]);
			}
			// buildFeature resets the builder for the next point; index 0 gets id "1".
			addFeature(simpleFeatureBuilder.buildFeature(String.format("%s", i + 1)));
		}
	}

}
