/*
 * Builds an R multi-points data frame from a GeoTools feature collection. The features are read
 * into a list once, and two temporary R objects are built from that list: the multi-point
 * geometries, using the schema's reference system, and an attribute data frame built from the
 * features and schema. The result is assembled from the R variables of the two temporaries.
 * Lombok's @Cleanup then calls remove on both when the method exits, even if it exits with an
 * exception.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import java.io.IOException;
import java.util.List;

import org.welnoren.geotools.r2.packages.base.data_frame.data.simple.RDataFrameProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.multi_points.RSpatialMultiPointsProvider;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.welnoren.r2.packages.sp.spatial.multi_points.RSpatialMultiPoints;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.DefaultRSpatialMultiPointsDataFrame;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrame;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.packages.base.data_frame.RDataFrame;

import lombok.Cleanup;

public class RSpatialMultiPointsDataFrameProvider {

	public static RSpatialMultiPointsDataFrame getSimpleFeatureCollectionSpatialMultiPointsDataFrame(REngine rEngine,
			SimpleFeatureCollection simpleFeatureCollection)
					throws REngineException, FactoryException, IOException, REXPMismatchException {
		// Both R objects are built from this one list, so geometry item i and data frame row i
		// come from the same feature.
		List<SimpleFeature> simpleFeatures = SimpleFeatureUtils.getSimpleFeatures(simpleFeatureCollection);
		SimpleFeatureType simpleFeatureType = simpleFeatureCollection.getSchema();
		// the temporary R variables are removed once the data frame has been built from them
		@Cleanup("remove")
		RSpatialMultiPoints rSpatialMultiPoints = RSpatialMultiPointsProvider
				.getSimpleFeaturesSpatialMultiPoints(rEngine, simpleFeatures,
						simpleFeatureType.getCoordinateReferenceSystem());
		// Cleanups run in reverse order, so this frame is removed first, and the geometries are
		// still removed if building this frame throws.
		@Cleanup("remove")
		RDataFrame rDataFrame = RDataFrameProvider.getSimpleFeaturesDataFrame(rEngine, simpleFeatures,
				simpleFeatureType);
		// The return value is built before the cleanup runs, so both temporaries still exist in R
		// while it is constructed.
		return new DefaultRSpatialMultiPointsDataFrame(rEngine, rSpatialMultiPoints.getRVariable(),
				rDataFrame.getRVariable());
	}
}
