package org.welnoren.geotools.data;

import lombok.SneakyThrows;

import org.welnoren.data.FeaturePoint2DoubleVector;
import org.welnoren.data.FeaturePoint2DoubleVector.FeaturePoint2Double;
import org.welnoren.geometry.Point2Maker;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class FeaturePoint2DoubleVectorUtils {

	/**
	 * One entry per feature: the coordinate of its default geometry (a point) and every other
	 * attribute, in schema order, as a double. Checked exceptions from reading the features are
	 * rethrown unchecked.
	 */
	@SneakyThrows
	public static FeaturePoint2DoubleVector featurePoint2DoubleVector(SimpleFeatureSource featureSource) {
		FeaturePoint2DoubleVector featurePoint2DoubleVector = new FeaturePoint2DoubleVector();
		Point2Maker point2Maker = new Point2Maker();
		// DataUtilities.list loads every feature into memory before the loop.
		for (SimpleFeature simpleFeature : DataUtilities.list(featureSource.getFeatures())) {
			// getCoordinate gives the first coordinate, so a non-point geometry keeps only its
			// first vertex.
			Coordinate coordinate = ((Geometry) simpleFeature.getDefaultGeometry()).getCoordinate();
			featurePoint2DoubleVector.add(new FeaturePoint2Double(point2Maker.make(coordinate.x, coordinate.y),
					simpleFeature.getAttributes().stream().filter(value -> !(value instanceof Geometry))
							.mapToDouble(value -> ((Number) value).doubleValue()).toArray()));
		}
		return featurePoint2DoubleVector;
	}

}
