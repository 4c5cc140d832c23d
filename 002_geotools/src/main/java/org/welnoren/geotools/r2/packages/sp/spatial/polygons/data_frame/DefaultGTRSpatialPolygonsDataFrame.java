/*
 * Converts between an R sp SpatialPolygonsDataFrame and a GeoTools SimpleFeatureCollection,
 * building whichever side is missing once, at construction. Each public constructor builds the
 * other side and hands both to the private Lombok all-args constructor. The R-to-features path
 * reads x@data, builds a MultiPolygon feature type, and turns each x@polygons item plus that row's
 * column values into one feature. The features-to-R path turns each feature geometry into a
 * temporary R Polygons object and its attributes into a temporary data frame, then builds the R
 * object in one expression. These temporaries are removed afterwards.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.polygons.data_frame;

import static java.lang.String.format;
import static org.util.r2.beanutils.RConvertUtils.rConvert;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Cleanup;
import lombok.Getter;
import lombok.SneakyThrows;

import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.r2.packages.base.data_frame.data.simple.RDataFrameProvider;
import org.welnoren.geotools.r2.packages.sp.polygons.DefaultGTRPolygons;
import org.welnoren.geotools.r2.packages.sp.polygons.GTRPolygons;
import org.welnoren.geotools.r2.packages.sp.polygons.GeometryProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.SimpleFeatureTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.Proj4StringProvider;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.extract.RExtractVariableUtils;
import org.util.r.variable.slot.RSlotVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrameUtils;

/**
 * Pairs an R SpatialPolygonsDataFrame variable with a GeoTools feature collection of the same rows,
 * fixed at construction. The geometry binding is MultiPolygon, so single polygons read from R are
 * wrapped.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class DefaultGTRSpatialPolygonsDataFrame implements GTRSpatialPolygonsDataFrame {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Used as built; its schema is also where getCoordinateReferenceSystem reads the CRS.
	 */
	private final SimpleFeatureCollection simpleFeatureCollection;

	/**
	 * Reads the rows of the R variable once: one geometry per x@polygons item, then the x@data
	 * columns.
	 */
	public DefaultGTRSpatialPolygonsDataFrame(REngine rEngine, RVariable rSpatialPolygonsDataFrame, String name)
			throws IOException, NoSuchAuthorityCodeException, FactoryException {
		// The collection is fully built before the delegated constructor runs, so a failure while
		// reading R leaves no half-built instance.
		this(rEngine, rSpatialPolygonsDataFrame,
				getSpatialPolygonsDataFrameSimpleFeatureCollection(rEngine, rSpatialPolygonsDataFrame, name));
	}

	/**
	 * Copies the features into a new R variable and keeps the given collection as is.
	 */
	public DefaultGTRSpatialPolygonsDataFrame(REngine rEngine, SimpleFeatureCollection simpleFeatureCollection)
			throws IOException, REngineException, FactoryException, REXPMismatchException {
		// The R variable is created from the features before this object exists; if creation
		// throws, no R variable is left for the caller to remove.
		this(rEngine, getSimpleFeatureCollectionRSpatialPolygonsDataFrame(rEngine, simpleFeatureCollection),
				simpleFeatureCollection);
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		// Both construction paths read the CRS from the feature schema; the R object's proj4string
		// is not read again here.
		return simpleFeatureCollection.getSchema().getCoordinateReferenceSystem();
	}

	@Override
	public void remove() {
		// Only the R side is removed; the feature collection stays usable in Java.
		rVariable.remove();
	}

	/**
	 * Polygons IDs are the feature ids; the data frame rows are taken in order (match.ID=FALSE). The
	 * temporary Polygons objects and data frame are removed once the R object is built.
	 */
	private static RVariable getSimpleFeatureCollectionRSpatialPolygonsDataFrame(REngine rEngine,
			SimpleFeatureCollection simpleFeatureCollection)
			throws REngineException, FactoryException, REXPMismatchException {
		// The features are listed once so the same order drives both the Polygons list and the
		// data frame rows, which match.ID=FALSE pairs by position.
		List<SimpleFeature> simpleFeatures = SimpleFeatureUtils.getSimpleFeatures(simpleFeatureCollection);
		List<GTRPolygons> gtrPolygonsList = new ArrayList<>();
		// The finally block removes the Polygons temporaries on success or failure. The new R
		// object holds their values, not references to the variables.
		try {
			for (SimpleFeature simpleFeature : simpleFeatures)
				gtrPolygonsList.add(getGTRPolygons(rEngine, simpleFeature));
			// Removed when the try block ends, after parseAndEval, even if it throws. It is
			// created after the geometry loop, so a geometry failure never creates it.
			@Cleanup("remove")
			RDataFrame rDataFrame = RDataFrameProvider.getSimpleFeaturesDataFrame(rEngine, simpleFeatures,
					simpleFeatureCollection.getSchema());
			// Returned without removal: the new instance owns it and frees it through remove().
			RVariable rSpatialPolygonsDataFrame = new RTemporaryVariable(rEngine, "spatial_polygons_data_frame");
			// With two features this evaluates "<result> <-
			// sp::SpatialPolygonsDataFrame(sp::SpatialPolygons(list(<p1>, <p2>),
			// proj4string=<crs>), <df>, match.ID=FALSE)". The placeholders stand for the converted
			// variable names and proj4 string.
			rEngine.parseAndEval(format(
					"%s <- sp::SpatialPolygonsDataFrame(sp::SpatialPolygons(list(%s), proj4string=%s), %s, match.ID=FALSE)",
					rConvert(rSpatialPolygonsDataFrame),
					gtrPolygonsList.stream().map(gtrPolygons -> rConvert(gtrPolygons))
							.collect(Collectors.joining(", ")),
					Proj4StringProvider.getProj4String(rEngine,
							simpleFeatureCollection.getSchema().getCoordinateReferenceSystem()),
					rConvert(rDataFrame)));
			return rSpatialPolygonsDataFrame;
		} finally {
			gtrPolygonsList.forEach(GTRPolygons::remove);
		}
	}

	private static GTRPolygons getGTRPolygons(REngine rEngine, SimpleFeature simpleFeature)
			throws REngineException, REXPMismatchException {
		Object geometry = simpleFeature.getDefaultGeometry();
		// Any default geometry that is not a Polygon is cast to MultiPolygon, so other geometry
		// types end in a ClassCastException.
		return geometry instanceof Polygon
				? new DefaultGTRPolygons(rEngine, (Polygon) geometry, simpleFeature.getID())
				: new DefaultGTRPolygons(rEngine, (MultiPolygon) geometry, simpleFeature.getID());
	}

	/**
	 * The geometry attribute comes first, then one attribute per data column; feature ids follow R's
	 * 1-based row numbering.
	 */
	@SneakyThrows({ REngineException.class, REXPMismatchException.class })
	private static SimpleFeatureCollection getSpatialPolygonsDataFrameSimpleFeatureCollection(REngine rEngine,
			RVariable rSpatialPolygonsDataFrame, String name) throws NoSuchAuthorityCodeException, FactoryException {
		// The data slot is read through a slot reference on the given variable. Its column names
		// and row count drive both the feature type and the loop.
		RDataFrame rDataFrame = new DefaultRDataFrame(rEngine,
				new RSlotVariable(rEngine, rSpatialPolygonsDataFrame, "data"));
		SimpleFeatureType simpleFeatureType = SimpleFeatureTypeProvider.getSimpleFeatureType(rEngine,
				rSpatialPolygonsDataFrame, name, MultiPolygon.class, rDataFrame);
		GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory();
		// One extract per data row, with the upper bound one past the last row; for example 3 rows
		// give items 1, 2 and 3 of x@polygons.
		Iterable<RVariable> rPolygonsList = RExtractVariableUtils.getRExtractVariables(
				new RSlotVariable(rEngine, rSpatialPolygonsDataFrame, "polygons"),
				Ranges.range(1, rDataFrame.getRowSize() + 1));
		// The values are gathered column by column, so a row's values are picked from each column
		// list by rowIndex.
		List<List<Object>> data = RDataFrameUtils.columnDataStream(rDataFrame).collect(Collectors.toList());
		SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
		ListFeatureCollection listFeatureCollection = new ListFeatureCollection(simpleFeatureType);
		// Used 0-based to index the column lists, then pre-incremented for the id, so the first
		// feature gets id "1".
		int rowIndex = 0;
		for (RVariable rPolygons : rPolygonsList) {
			Geometry geometry = GeometryProvider.getPolygonsGeometry(rEngine, geometryFactory, rPolygons);
			// A single Polygon is wrapped so every feature geometry matches the MultiPolygon
			// binding of the type.
			simpleFeatureBuilder.add(geometry instanceof Polygon
					? geometryFactory.createMultiPolygon(new Polygon[] { (Polygon) geometry })
					: geometry);
			for (List<Object> columnData : data)
				simpleFeatureBuilder.add(columnData.get(rowIndex));
			// buildFeature resets the builder, so the next row starts again from the geometry
			// attribute.
			listFeatureCollection.add(simpleFeatureBuilder.buildFeature(Integer.toString(++rowIndex)));
		}
		return listFeatureCollection;
	}
}
