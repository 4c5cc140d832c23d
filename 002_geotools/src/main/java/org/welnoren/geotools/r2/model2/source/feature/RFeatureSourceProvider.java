/*
 * Chooses an R-backed wrapper for a GeoTools feature source by testing it against geometry
 * classes, and hands every wrapper the same R engine.
 */
package org.welnoren.geotools.r2.model2.source.feature;

import java.io.IOException;

import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.r2.model2.source.feature.multi_points.DefaultGTRSpatialMultiPointsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.feature.point.DefaultGTRSpatialPointsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.feature.polygon.DefaultGTRSpatialPolygonsDataFrameSource;
import org.welnoren.r2.model2.source.feature.RFeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

public class RFeatureSourceProvider {

	public static RFeatureSource getRFeatureSource(REngine rEngine,
			SimpleFeatureSource featureSource) throws IOException,
			REngineException, FactoryException, REXPMismatchException {
		// The checks run in order and the first match wins: Point, then MultiPoint, then Polygon
		// or MultiPolygon.
		if (SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(featureSource, Point.class))
			return new DefaultGTRSpatialPointsDataFrameSource(rEngine,
					featureSource);
		else if (SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(featureSource, MultiPoint.class)) {
			return new DefaultGTRSpatialMultiPointsDataFrameSource(rEngine,
					featureSource);
		} else if (SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(featureSource, Polygon.class)
				|| SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(featureSource,
						MultiPolygon.class)) {
			// Polygon and MultiPolygon share one wrapper. Any other geometry, such as LineString,
			// ends in UnsupportedOperationException, and checked exceptions from building a
			// wrapper go to the caller.
			return new DefaultGTRSpatialPolygonsDataFrameSource(rEngine,
					featureSource);
		} else
			throw new UnsupportedOperationException();
	}

}
