/*
 * Wraps an R spatial multi-points data frame together with a GeoTools simple feature collection
 * that holds the same data, so one object serves both sides. Two public constructors start from
 * the R side, either an already-wrapped data frame or a raw R variable, and build the feature
 * collection from it. The third starts from a feature collection and builds the R data frame from
 * it. Every route ends in the private constructor, which hands the R object to the decorator
 * superclass and keeps the collection, and the coordinate reference system is read from the
 * collection's schema.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import java.io.IOException;

import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.DefaultRSpatialMultiPointsDataFrame;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrame;
import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrameDecorator;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

public class DefaultGTRSpatialMultiPointsDataFrame extends RSpatialMultiPointsDataFrameDecorator
		implements GTRSpatialMultiPointsDataFrame {

	private final SimpleFeatureCollection simpleFeatureCollection;

	/**
	 * The name is passed on to the feature type that is built for the new collection.
	 */
	public DefaultGTRSpatialMultiPointsDataFrame(REngine rEngine,
			RSpatialMultiPointsDataFrame rSpatialMultiPointsDataFrame, String name)
					throws NoSuchAuthorityCodeException, FactoryException {
		this(rSpatialMultiPointsDataFrame,
				SimpleFeatureCollectionProvider.getSpatialMultiPointsDataFrameSimpleFeatureCollection(rEngine,
						rSpatialMultiPointsDataFrame, name));
	}

	/**
	 * The raw R variable is first wrapped as a multi-points data frame, then handled like the
	 * constructor above.
	 */
	public DefaultGTRSpatialMultiPointsDataFrame(REngine rEngine, RVariable rSpatialMultiPointsDataFrame, String name)
			throws NoSuchAuthorityCodeException, FactoryException {
		this(rEngine, new DefaultRSpatialMultiPointsDataFrame(rEngine, rSpatialMultiPointsDataFrame), name);
	}

	/**
	 * The given collection instance is kept as is and is not rebuilt from the R data frame derived
	 * from it.
	 */
	public DefaultGTRSpatialMultiPointsDataFrame(REngine rEngine, SimpleFeatureCollection simpleFeatureCollection)
			throws REngineException, FactoryException, IOException, REXPMismatchException {
		this(RSpatialMultiPointsDataFrameProvider.getSimpleFeatureCollectionSpatialMultiPointsDataFrame(rEngine,
				simpleFeatureCollection), simpleFeatureCollection);
	}

	/**
	 * Private, so only the constructors above can pair an R data frame with a collection.
	 */
	private DefaultGTRSpatialMultiPointsDataFrame(RSpatialMultiPointsDataFrame rSpatialMultiPointsDataFrame,
			SimpleFeatureCollection simpleFeatureCollection) {
		super(rSpatialMultiPointsDataFrame);
		this.simpleFeatureCollection = simpleFeatureCollection;
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return simpleFeatureCollection.getSchema().getCoordinateReferenceSystem();
	}

	@Override
	public SimpleFeatureCollection getSimpleFeatureCollection() {
		return simpleFeatureCollection;
	}
}
