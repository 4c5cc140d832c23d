/*
 * Stand-in for org.geotools.map.FeatureLayer (gt-render, not in the served geotools-wrapper): a plain
 * holder of a feature source and the Style to draw it with; nothing renders here.
 */
package org.geotools.map;

import org.geotools.data.DataUtilities;
import org.geotools.data.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.styling.Style;

public class FeatureLayer {
	private final FeatureSource<?, ?> featureSource;
	private Style style;

	public FeatureLayer(FeatureSource<?, ?> featureSource, Style style) {
		this.featureSource = featureSource;
		this.style = style;
	}

	public FeatureSource<?, ?> getFeatureSource() {
		return featureSource;
	}

	/** The feature source as a simple one (handed on to DataUtilities.simple). */
	@SuppressWarnings("unchecked")
	public SimpleFeatureSource getSimpleFeatureSource() {
		return DataUtilities.simple((FeatureSource) featureSource);
	}

	public Style getStyle() {
		return style;
	}

	/**
	 * This only sets the field, where GeoTools' FeatureLayer also notifies its layer listeners.
	 */
	public void setStyle(Style style) {
		this.style = style;
	}
}
