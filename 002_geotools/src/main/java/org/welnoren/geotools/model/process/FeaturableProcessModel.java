/*
 * Gives a process its source layer as a GeoTools feature source, together with that source's
 * coordinate reference system. Both are looked up from the shared layer cache on every call rather
 * than stored.
 */
package org.welnoren.geotools.model.process;

import lombok.RequiredArgsConstructor;

import org.welnoren.geotools.data.simple.LayerFeatureSourceCache;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.model.Featurable;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Holds the source layer only; its feature source is looked up in LayerFeatureSourceCache on every
 * call.
 */
@RequiredArgsConstructor
public class FeaturableProcessModel implements FeaturableProcess {

	private final Featurable sourceLayer;

	@Override
	public CoordinateReferenceSystem getSourceCoordinateReferenceSystem() {
		// Goes through getSourceFeatureSource, so the system follows whatever source the cache
		// holds at the time of the call.
		return SimpleFeatureSourceUtils.getFeatureSourceCoordinateReferenceSystem(this.getSourceFeatureSource());
	}

	@Override
	public SimpleFeatureSource getSourceFeatureSource() {
		return LayerFeatureSourceCache.getLayerFeatureSource(this.sourceLayer);
	}

}
