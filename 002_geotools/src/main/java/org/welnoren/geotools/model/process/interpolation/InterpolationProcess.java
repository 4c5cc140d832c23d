/*
 * Declares what an interpolation process offers: its featurable process, and the feature source
 * and coordinate reference system of the source layer.
 */
package org.welnoren.geotools.model.process.interpolation;

import org.welnoren.geotools.model.process.FeaturableProcess;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Interpolation of the values of a GeoTools layer.
 */
public interface InterpolationProcess {

	FeaturableProcess getFeaturableProcess();

	CoordinateReferenceSystem getSourceCoordinateReferenceSystem();

	SimpleFeatureSource getSourceFeatureSource();

}
