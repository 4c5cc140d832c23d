/*
 * Records the simple feature source of whatever layer accepts it. Shapefile layers take theirs
 * from ShapefileFeatureSourceCache, so getFeatureSource stays null until a shapefile layer is
 * visited.
 */
package org.welnoren.geotools.model2;

import org.welnoren.geotools.data.simple.ShapefileFeatureSourceCache;
import org.welnoren.model.LayerVisitorAdapter;
import org.welnoren.model.layer.ShapefileLayer;
import org.welnoren.model2.layer.contour.ContourLayer;
import org.geotools.data.simple.SimpleFeatureSource;

public class LayerFeatureSourceVisitor extends LayerVisitorAdapter {

	private SimpleFeatureSource featureSource;

	/**
	 * Overridden as a no-op, so visiting a contour layer leaves the feature source unchanged.
	 */
	@Override
	public void visit(ContourLayer contourLayer) {
	}

	@Override
	public void visit(ShapefileLayer shapefileLayer) {
		featureSource = ShapefileFeatureSourceCache
				.getShapefileFeatureSource(shapefileLayer.getShapefile());
	}

	public SimpleFeatureSource getFeatureSource() {
		return featureSource;
	}
}
