/*
 * Keeps an R sp SpatialPointsDataFrame and a GeoTools point feature collection side by side, built
 * from whichever one is given. From R, the data slot is read column by column and the coordinate
 * matrix is read as doubles, giving one point feature per row. From GeoTools, the x and y
 * coordinates and the attribute table are copied into temporary R variables and combined by sp
 * into a new variable. Each conversion runs inside a public constructor before the private
 * all-field constructor stores the pair. Removing drops only the R variable.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.points.data_frame;

import static java.lang.String.format;
import static org.util.r2.beanutils.RConvertUtils.rConvert;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Cleanup;
import lombok.Getter;
import lombok.SneakyThrows;

import org.welnoren.geotools.r2.packages.base.data_frame.data.simple.RDataFrameProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.SimpleFeatureTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.Proj4StringProvider;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.slot.RSlotVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrameUtils;

/**
 * Pairs an R SpatialPointsDataFrame variable with a GeoTools feature collection of the same rows,
 * fixed at construction.
 */
@Getter
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class DefaultGTRSpatialPointsDataFrame implements GTRSpatialPointsDataFrame {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * After construction the R side is never rebuilt from this collection, so later changes to it
	 * do not reach R.
	 */
	private final SimpleFeatureCollection simpleFeatureCollection;

	/**
	 * Reads the rows of the R variable once: one Point per row of x@coords, then the x@data columns.
	 */
	public DefaultGTRSpatialPointsDataFrame(REngine rEngine, RVariable rSpatialPointsDataFrame, String name)
			throws NoSuchAuthorityCodeException, IOException, FactoryException {
		// The caller's variable is kept as the R side, so a later remove drops that same variable.
		this(rEngine, rSpatialPointsDataFrame,
				getSpatialPointsDataFrameSimpleFeatureCollection(rEngine, rSpatialPointsDataFrame, name));
	}

	/**
	 * Copies the features into a new R variable and keeps the given collection as is.
	 */
	public DefaultGTRSpatialPointsDataFrame(REngine rEngine, SimpleFeatureCollection simpleFeatureCollection)
			throws IOException, REngineException, FactoryException, REXPMismatchException {
		// Here the R side is a new temporary variable, such as .spatial_points_data_frame_7, which
		// remove drops.
		this(rEngine, getSimpleFeatureCollectionRSpatialPointsDataFrame(rEngine, simpleFeatureCollection),
				simpleFeatureCollection);
	}

	@Override
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		// Taken from the feature schema in both directions, never read back from the R
		// proj4string.
		return simpleFeatureCollection.getSchema().getCoordinateReferenceSystem();
	}

	@Override
	public void remove() {
		rVariable.remove();
	}

	/**
	 * The temporary coordinate vectors and data frame are removed once the R object is built.
	 */
	private static RVariable getSimpleFeatureCollectionRSpatialPointsDataFrame(REngine rEngine,
			SimpleFeatureCollection simpleFeatureCollection)
			throws REngineException, FactoryException, REXPMismatchException {
		// The list is taken once and reused for both the points and the data frame, so both read
		// the same features.
		List<SimpleFeature> simpleFeatures = SimpleFeatureUtils.getSimpleFeatures(simpleFeatureCollection);
		List<Point> points = SimpleFeatureUtils.simpleFeaturesGeometryStream(simpleFeatures, Point.class)
				.collect(Collectors.toList());
		// @Cleanup removes each temporary when the method exits, normally or by exception, in
		// reverse order of declaration. The result variable is left alone because it is returned.
		@Cleanup("remove")
		RVariable xCoords = new RTemporaryVariable(rEngine, "x_coords");
		// Each coordinate axis is sent as a plain double vector; three points give a numeric
		// vector of length 3.
		rEngine.assign(rConvert(xCoords), points.stream().mapToDouble(Point::getX).toArray());
		@Cleanup("remove")
		RVariable yCoords = new RTemporaryVariable(rEngine, "y_coords");
		rEngine.assign(rConvert(yCoords), points.stream().mapToDouble(Point::getY).toArray());
		@Cleanup("remove")
		RDataFrame rDataFrame = RDataFrameProvider.getSimpleFeaturesDataFrame(rEngine, simpleFeatures,
				simpleFeatureCollection.getSchema());
		RVariable rSpatialPointsDataFrame = new RTemporaryVariable(rEngine, "spatial_points_data_frame");
		// cbind pairs the two vectors into an n-by-2 matrix with one row per point. The data frame
		// supplies the attribute rows, and the projection text comes from the schema's coordinate
		// reference system.
		rEngine.parseAndEval(format("%s <- sp::SpatialPointsDataFrame(sp::SpatialPoints(cbind(%s, %s), proj4string=%s), %s)",
				rConvert(rSpatialPointsDataFrame), rConvert(xCoords), rConvert(yCoords),
				Proj4StringProvider.getProj4String(rEngine, simpleFeatureCollection.getSchema().getCoordinateReferenceSystem()),
				rConvert(rDataFrame)));
		return rSpatialPointsDataFrame;
	}

	/**
	 * The geometry attribute comes first, then one attribute per data column; feature ids follow R's
	 * 1-based row numbering.
	 */
	@SneakyThrows({ REngineException.class, REXPMismatchException.class })
	private static SimpleFeatureCollection getSpatialPointsDataFrameSimpleFeatureCollection(REngine rEngine,
			RVariable rSpatialPointsDataFrame, String name) throws NoSuchAuthorityCodeException, FactoryException {
		// The data slot is wrapped by its expression x@data without any R evaluation. It is only
		// read here.
		RDataFrame rDataFrame = new DefaultRDataFrame(rEngine,
				new RSlotVariable(rEngine, rSpatialPointsDataFrame, "data"));
		SimpleFeatureType simpleFeatureType = SimpleFeatureTypeProvider.getSimpleFeatureType(rEngine,
				rSpatialPointsDataFrame, name, Point.class, rDataFrame);
		// Each Java row holds one point, and only columns 0 and 1 are used below as x and y.
		double[][] coords = rEngine.parseAndEval(format("%s@coords", rConvert(rSpatialPointsDataFrame)))
				.asDoubleMatrix();
		GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory();
		// Columns are read once up front, so data.get(column).get(row) gives a single cell.
		List<List<Object>> data = RDataFrameUtils.columnDataStream(rDataFrame).collect(Collectors.toList());
		// One builder is reused for every row, because buildFeature resets it after each feature.
		SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
		ListFeatureCollection listFeatureCollection = new ListFeatureCollection(simpleFeatureType);
		for (int rowIndex = 0; rowIndex < coords.length; rowIndex++) {
			// Values must follow the order of the feature type: the geometry first, then the
			// columns in data-frame order.
			simpleFeatureBuilder.add(geometryFactory.createPoint(new Coordinate(coords[rowIndex][0], coords[rowIndex][1])));
			for (List<Object> columnData : data)
				simpleFeatureBuilder.add(columnData.get(rowIndex));
			// Row index 0 gets the feature id "1", matching R's row numbering.
			listFeatureCollection.add(simpleFeatureBuilder.buildFeature(Integer.toString(rowIndex + 1)));
		}
		return listFeatureCollection;
	}
}
