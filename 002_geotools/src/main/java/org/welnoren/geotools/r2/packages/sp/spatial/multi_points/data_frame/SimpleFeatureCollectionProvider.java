/*
 * Converts an R multi-points data frame into an in-memory GeoTools feature collection. A feature
 * type is first derived from the R variable, the given name, the MultiPoint geometry class and the
 * attribute columns of the data frame. One feature per row is then built against that type, and
 * the list is wrapped in a ListFeatureCollection.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.SimpleFeatureTypeProvider;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrame;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.locationtech.jts.geom.MultiPoint;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REngine;

public class SimpleFeatureCollectionProvider {

	public static SimpleFeatureCollection getSpatialMultiPointsDataFrameSimpleFeatureCollection(
			REngine rEngine, RSpatialMultiPointsDataFrame rSpatialMultiPointsDataFrame, String name)
					throws NoSuchAuthorityCodeException, FactoryException {
		SimpleFeatureType simpleFeatureType = SimpleFeatureTypeProvider.getSimpleFeatureType(rEngine,
				rSpatialMultiPointsDataFrame.getRVariable(), name, MultiPoint.class,
				rSpatialMultiPointsDataFrame.getRDataFrame());
		// The same type instance serves as the collection's schema and as the template for every
		// feature, so the two cannot disagree.
		return new ListFeatureCollection(simpleFeatureType,
				SimpleFeaturesProvider.getSimpleFeatures(rEngine, rSpatialMultiPointsDataFrame, simpleFeatureType));
	}
}
