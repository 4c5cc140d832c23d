/*
 * Stand-in for org.geotools.map.RasterLayer (gt-render, not in the served geotools-wrapper): an abstract
 * holder of the Style a raster is drawn with; nothing renders here.
 */
package org.geotools.map;

import org.geotools.styling.Style;

public abstract class RasterLayer {
	private Style style;

	protected RasterLayer(Style style) {
		this.style = style;
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * This only sets the field, where GeoTools also notifies the layer's listeners.
	 */
	public void setStyle(Style style) {
		this.style = style;
	}
}
