/*
 * Turns each row of an R multi-points data frame into a GeoTools simple feature. The attribute
 * columns are read from R once into a list of column lists. For each row index, a shared builder
 * then adds the row's multipoint geometry followed by that row's value from each column and builds
 * the feature. Geometry is read from R row by row: the row's coords item is indexed as a matrix,
 * its first column giving x and its second y. @SneakyThrows rethrows checked R exceptions
 * unchecked, so a failure on any row aborts the whole list.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Streams;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.welnoren.r2.packages.sp.spatial.multi_points.data_frame.RSpatialMultiPointsDataFrame;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.MultiPoint;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.RList;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrameUtils;

import lombok.SneakyThrows;

public class SimpleFeaturesProvider {

	public static List<SimpleFeature> getSimpleFeatures(REngine rEngine,
			RSpatialMultiPointsDataFrame rSpatialMultiPointsDataFrame, SimpleFeatureType simpleFeatureType) {
		SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
		GeometryFactory geometryFactory = JTSFactoryFinder.getGeometryFactory();
		RList rCoords = rSpatialMultiPointsDataFrame.getCoords();
		RDataFrame rDataFrame = rSpatialMultiPointsDataFrame.getRDataFrame();
		// Columns are fetched up front, so reading row r of column c is only data.get(c).get(r)
		// with no further R call.
		List<List<Object>> data = RDataFrameUtils.columnDataStream(rDataFrame)
				.collect(ImmutableList.toImmutableList());
		// The row count comes from the data frame, so the coords list needs an item for every row.
		return IntStream.range(0, rDataFrame.getRowSize())
				.mapToObj(toSimpleFeature(rEngine, simpleFeatureBuilder, geometryFactory, simpleFeatureType, rCoords,
						data))
				.collect(ImmutableList.toImmutableList());
	}

	private static IntFunction<SimpleFeature> toSimpleFeature(REngine rEngine,
			SimpleFeatureBuilder simpleFeatureBuilder, GeometryFactory geometryFactory,
			SimpleFeatureType simpleFeatureType, RList rCoords, List<List<Object>> data) {
		// The builder is shared by every call. buildFeature resets it and the stream is
		// sequential, so each feature starts empty.
		return new IntFunction<SimpleFeature>() {

			@Override
			@SneakyThrows
			public SimpleFeature apply(int rowIndex) {
				// Geometry is added before the attributes because add fills attributes in schema
				// order, so the type must list the geometry first.
				simpleFeatureBuilder.add(getRowMultiPoint(rEngine, geometryFactory, rCoords, rowIndex));
				simpleFeatureBuilder.addAll(getRowData(data, rowIndex));
				// feature ids follow R's 1-based row numbering
				return simpleFeatureBuilder.buildFeature(Integer.toString(rowIndex + 1));
			}

			private Coordinate[] getCoordinates(REngine rEngine, RVariable rCoords)
					throws REXPMismatchException, REngineException {
				// Each column costs a separate R evaluation, so every row takes two round trips to
				// R.
				double[] xs = rEngine.parseAndEval(String.format("%s[,1]", RConvertUtils.rConvert(rCoords)))
						.asDoubles();
				double[] ys = rEngine.parseAndEval(String.format("%s[,2]", RConvertUtils.rConvert(rCoords)))
						.asDoubles();
				// Guava's zip stops at the shorter stream. A three-row matrix gives xs [x1,x2,x3]
				// and ys [y1,y2,y3], which become three coordinates (x1,y1), (x2,y2), (x3,y3).
				return Streams.zip(Arrays.stream(xs).boxed(), Arrays.stream(ys).boxed(), (x, y) -> new Coordinate(x, y))
						.toArray(Coordinate[]::new);
			}

			private List<Object> getRowData(List<List<Object>> data, int rowIndex) {
				// Values are taken in column order, which must match the attribute order after the
				// geometry in the feature type.
				return data.stream().map(columnData -> columnData.get(rowIndex)).collect(Collectors.toList());
			}

			private MultiPoint getRowMultiPoint(REngine rEngine, GeometryFactory geometryFactory, RList rCoords,
					int rowIndex) throws REXPMismatchException, REngineException {
				// R list items are 1-based, so row index 0 reads item 1.
				return geometryFactory
						.createMultiPointFromCoords(getCoordinates(rEngine, rCoords.getItem(rowIndex + 1)));
			}
		};
	}
}
