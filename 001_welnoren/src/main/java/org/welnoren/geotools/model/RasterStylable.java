package org.welnoren.geotools.model;

import org.geotools.map.RasterLayer;
import org.geotools.styling.Style;

/**
 * A v1 style that can style a raster layer.
 */
public interface RasterStylable {

	/**
	 * Callers must handle any exception.
	 */
	void applyToLayer(RasterLayer layer) throws Exception;

	Style getStyle();

}
