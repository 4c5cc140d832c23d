/*
 * Converts an R raster-package object held in an REngine session into a GeoTools GridCoverage2D.
 * getRasterGridCoverage2D reads the extent once and uses it both for the pixel raster and for the
 * envelope, whose CRS comes from the R layer. It then builds one GridSampleDimension per layer.
 * Each sample dimension gets a value category spanning the layer's data@min to data@max slots,
 * plus a no-data category when the layer's NA value is finite. R errors escape unchecked through
 * @SneakyThrows.
 */
package org.welnoren.geotools.r2.packages.raster;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import java.awt.Color;
import java.awt.image.WritableRaster;

import lombok.SneakyThrows;

import org.apache.commons.lang3.ArrayUtils;
import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.coverage.category.NoDataCategoryUtils;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.CoordinateReferenceSystemProvider;
import org.welnoren.r2.packages.raster.RRasterEvalUtils;
import org.welnoren.r2.packages.raster.RRasterUtils;
import org.welnoren.r2.packages.raster.extent.RExtent;
import org.welnoren.r2.packages.raster.extent.RExtentUtils;
import org.geotools.coverage.Category;
import org.geotools.coverage.CoverageFactoryFinder;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.util.NumberRange;
import org.opengis.geometry.Envelope;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.util.r.variable.RVariable;
import org.util.r.variable.extract.RExtractVariableUtils;
import org.util.r.variable.slot.RSlotVariable;
import org.util.r2.packages.base.RBaseEvalUtils;
import org.util.r2.rengine.REngineUtils;

public class GTRRasterUtils {

	private final static Logger LOGGER = LoggerFactory
			.getLogger(GTRRasterUtils.class);

	/**
	 * Looks up the CRS from the R object itself, so the envelope and the layer always share one
	 * reference system.
	 */
	public static Envelope getEnvelope(REngine rEngine, RVariable rRasterLayer,
			RExtent rExtent) throws NoSuchAuthorityCodeException,
			FactoryException {
		return getEnvelope(rExtent,
				CoordinateReferenceSystemProvider.getCoordinateReferenceSystem(rEngine, rRasterLayer));
	}

	public static Envelope getEnvelope(RExtent rExtent,
			CoordinateReferenceSystem coordinateReferenceSystem) {
		// ReferencedEnvelope takes its bounds as x-min, x-max, y-min, y-max, so a raster extent of
		// 0..10 by 5..20 maps as (0, 10, 5, 20).
		return new ReferencedEnvelope(rExtent.getXMin(),
				rExtent.getXMax(), rExtent.getYMin(), rExtent.getYMax(),
				coordinateReferenceSystem);
	}

	/**
	 * Only the first element of names() is used, because the argument is expected to be a single
	 * extracted layer.
	 */
	private static GridSampleDimension getGridSampleDimension(REngine rEngine,
			RVariable rRasterLayer) {
		GridSampleDimension gridSampleDimension = null;
		// Layer name
		String name = RBaseEvalUtils.namesEval(rEngine, rRasterLayer)[0];
		// Real value Category (sample value range)
		Category category = new Category(name, (Color) null,
				getSampleValueRange(rEngine, rRasterLayer));
		// No-data value Category
		double NAvalue = RRasterEvalUtils.NAvalueEval(rEngine, rRasterLayer);
		// NaN is not infinite, so an NA value of NaN still gets a no-data category. Only ±Inf
		// falls back to a value category alone.
		if (!Double.isInfinite(NAvalue)) {
			Category noDataCategory = NoDataCategoryUtils
					.getNoDataCategory(NAvalue);
			gridSampleDimension = new GridSampleDimension(name,
					ArrayUtils.toArray(category, noDataCategory), null);
		} else {
			LOGGER.warn(
					"Unsupported infinite NA value for raster layer '{}'",
					rRasterLayer.getName());
			gridSampleDimension = new GridSampleDimension(name,
					ArrayUtils.toArray(category), null);
		}
		return gridSampleDimension;
	}

	public static GridSampleDimension[] getGridSampleDimensions(REngine rEngine,
			RVariable rRasterLayer) {
		// R layer indexes start at 1: with nlayers = 3 the range is built from 1 to 4, one extract
		// variable per layer.
		int nlayers = RRasterEvalUtils.nlayersEval(rEngine, rRasterLayer);
		Iterable<RVariable> rRasterSingleLayers = RExtractVariableUtils
				.getRExtractVariables(rRasterLayer, Ranges.range(1, nlayers + 1));
		// Iterables.transform is lazy, so the R evaluations for each layer happen here, while the
		// array is filled.
		return Iterables.toArray(
				Iterables.transform(rRasterSingleLayers,
						toGridSampleDimension(rEngine)),
				GridSampleDimension.class);
	}

	/**
	 * dataType is handed straight to getWritableRaster and decides the sample type of the pixel
	 * buffer. Passing null hints to CoverageFactoryFinder yields the default factory.
	 */
	public static GridCoverage2D getRasterGridCoverage2D(REngine rEngine,
			RVariable rRasterLayer, String name, int dataType)
			throws NoSuchAuthorityCodeException, FactoryException {
		RExtent rExtent = RExtentUtils.getExtent(rEngine, rRasterLayer);
		WritableRaster writableRaster = RRasterUtils.getWritableRaster(rEngine,
				rRasterLayer, rExtent, dataType);
		Envelope envelope = getEnvelope(rEngine, rRasterLayer, rExtent);
		GridSampleDimension[] gridSampleDimensions = getGridSampleDimensions(
				rEngine, rRasterLayer);
		GridCoverageFactory gridCoverageFactory = CoverageFactoryFinder
				.getGridCoverageFactory(null);
		return gridCoverageFactory.create(name, writableRaster, envelope,
				gridSampleDimensions);
	}

	/**
	 * Both bounds must share a kind. Two integers give an Integer range. Since an R integer also
	 * counts as numeric, mixed values such as min 0L and max 255.0 fall to the double branch and
	 * give [0.0, 255.0]. Logical or character bounds are logged and rejected.
	 */
	@SneakyThrows
	private static NumberRange<?> getSampleValueRange(REngine rEngine,
			RVariable rRasterLayer) {
		NumberRange<?> sampleValueRange = null;

		RVariable dataRVariable = new RSlotVariable(rEngine, rRasterLayer,
				"data");
		RVariable minRVariable = new RSlotVariable(rEngine, dataRVariable,
				"min");
		RVariable maxRVariable = new RSlotVariable(rEngine, dataRVariable,
				"max");
		REXP minREXP = REngineUtils.parseAndEval(rEngine, minRVariable);
		REXP maxREXP = REngineUtils.parseAndEval(rEngine, maxRVariable);
		if (minREXP.isInteger() && maxREXP.isInteger()) {
			sampleValueRange = NumberRange.create(minREXP.asInteger(),
					maxREXP.asInteger());
		} else if (minREXP.isNumeric() && maxREXP.isNumeric()) {
			sampleValueRange = NumberRange.create(minREXP.asDouble(),
					maxREXP.asDouble());
		} else {
			LOGGER.error(
					"Unsupported min '{}' or max '{}' type for raster layer '{}'",
					minREXP.toDebugString(), maxREXP.toDebugString(),
					rRasterLayer.getName());
			throw new UnsupportedOperationException();
		}
		return sampleValueRange;
	}

	/**
	 * Returns a Guava Function rather than java.util.function.Function, because
	 * Iterables.transform requires the Guava type.
	 */
	private static Function<RVariable, GridSampleDimension> toGridSampleDimension(
			final REngine rEngine) {
		return new Function<RVariable, GridSampleDimension>() {

			@Override
			public GridSampleDimension apply(RVariable rRasterSingleLayer) {
				return getGridSampleDimension(rEngine, rRasterSingleLayer);
			}

		};
	}

}
