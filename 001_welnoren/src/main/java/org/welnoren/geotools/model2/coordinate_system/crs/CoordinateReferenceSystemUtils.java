/*
 * Looks up the GeoTools reference system behind a model coordinate system, through a visitor, or
 * behind a feature source, through a type check.
 */
package org.welnoren.geotools.model2.coordinate_system.crs;

import org.welnoren.geotools.model2.coordinate_system.visitor.CoordinateReferenceSystemProvider;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.feature.source.FeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class CoordinateReferenceSystemUtils {

	/**
	 * Null for a NoneCoordinateSystem.
	 */
	public static CoordinateReferenceSystem getCoordinateReferenceSystem(CoordinateSystem coordinateSystem) {
		// A fresh provider per call, since it keeps the found system as state.
		CoordinateReferenceSystemProvider coordinateReferenceSystemProvider = new CoordinateReferenceSystemProvider();
		// accept picks the visit overload for the concrete system, which fills the provider.
		coordinateSystem.accept(coordinateReferenceSystemProvider);
		return coordinateReferenceSystemProvider.getCoordinateReferenceSystem();
	}

	/**
	 * The schema's system for a geotools source; other sources carry no coordinate system, so null.
	 */
	public static CoordinateReferenceSystem getCoordinateReferenceSystem(FeatureSource featureSource) {
		// A null source also fails the instanceof test and gives null.
		return (featureSource instanceof GTFeatureSource)
				? ((GTFeatureSource) featureSource).getSimpleFeatureSource().getSchema().getCoordinateReferenceSystem()
				: null;
	}
}
