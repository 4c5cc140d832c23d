/*
 * Finds a layer's coordinate reference system by visiting the layer to collect its feature source,
 * then asking SimpleFeatureSourceUtils for that source's CRS.
 */
package org.welnoren.geotools.model2;

import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.model2.layer.Layer;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class LayerFeatureSourceUtils {

	public static CoordinateReferenceSystem getLayerCoordinateReferenceSystem(
			Layer layer) {
		LayerFeatureSourceVisitor featureSourceVisitor = new LayerFeatureSourceVisitor();
		layer.accept(featureSourceVisitor);
		return SimpleFeatureSourceUtils
				.getFeatureSourceCoordinateReferenceSystem(featureSourceVisitor
						.getFeatureSource());
	}
}
