/*
 * Turns a feature source whose default geometry holds several points into an in-memory source of
 * single-point features. The schema is rebuilt first, with only the geometry binding changed. Then
 * every feature is read once and emitted once per component geometry through one shared feature
 * builder.
 */
package org.welnoren.geotools.data.simple.geom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.AttributeTypeBuilder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureSourceMultiPointSplitterProvider {

	/**
	 * The schema with a Point default geometry (same name and CRS), holding one feature per
	 * component point of each multipoint, with the other attributes copied. The id of a part is
	 * the feature id, a dot and the point index, e.g. "7.0", "7.1".
	 */
	public static SimpleFeatureSource splitMultiPointSimpleFeatureSource(SimpleFeatureSource featureSource)
			throws IOException {
		SimpleFeatureType featureType = featureSource.getSchema();
		String geometryName = featureType.getGeometryDescriptor().getLocalName();
		AttributeTypeBuilder attributeTypeBuilder = new AttributeTypeBuilder();
		// Starting from the existing descriptor keeps its name, CRS and other settings, so only
		// the binding changes.
		attributeTypeBuilder.init(featureType.getGeometryDescriptor());
		attributeTypeBuilder.setBinding(Point.class);
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.init(featureType);
		// Replacing the attribute by name keeps it at the same position in the schema.
		simpleFeatureTypeBuilder.set(geometryName, attributeTypeBuilder);
		SimpleFeatureType pointFeatureType = simpleFeatureTypeBuilder.buildFeatureType();

		// buildFeature resets the builder's values, so the attributes are added again for each
		// part.
		SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(pointFeatureType);
		List<SimpleFeature> pointFeatures = new ArrayList<>();
		for (SimpleFeature simpleFeature : DataUtilities.list(featureSource.getFeatures())) {
			Geometry multiPoint = (Geometry) simpleFeature.getDefaultGeometry();
			// A plain Point counts as one geometry and gives a single part with id suffix ".0".
			for (int i = 0; i < multiPoint.getNumGeometries(); i++) {
				// This also copies the whole multipoint into the geometry slot, which the next
				// line overwrites with the single point.
				simpleFeatureBuilder.addAll(simpleFeature.getAttributes());
				simpleFeatureBuilder.set(geometryName, multiPoint.getGeometryN(i));
				pointFeatures.add(simpleFeatureBuilder.buildFeature(String.format("%s.%d", simpleFeature.getID(), i)));
			}
		}
		// All features are kept in memory, so the source no longer reads from the input source.
		return DataUtilities.source(new ListFeatureCollection(pointFeatureType, pointFeatures));
	}

}
