package org.welnoren.geotools.model.process;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A process whose source layer is read as a GeoTools feature source.
 */
public interface FeaturableProcess extends org.welnoren.model.process.FeaturableProcess {

	/**
	 * In FeaturableProcessModel this is derived from the feature source, not stored.
	 */
	CoordinateReferenceSystem getSourceCoordinateReferenceSystem();

	SimpleFeatureSource getSourceFeatureSource();

}
