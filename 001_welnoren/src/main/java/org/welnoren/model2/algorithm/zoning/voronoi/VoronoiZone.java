package org.welnoren.model2.algorithm.zoning.voronoi;

import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.geometry.polygon.Polygon;

/**
 * The Voronoi cell of one point feature.
 */
public interface VoronoiZone {

	/**
	 * The cell polygon around the feature's point.
	 */
	Polygon getGeometry();

	/**
	 * The feature whose point generates the cell.
	 */
	Feature getFeature();

}
