/*
 * Builds the GeoTools sample dimensions for an R SpatialGridDataFrame, one for each category that
 * CategoryProvider gives for its data frame. The public method gets the categories, and the stream
 * maps each through toGridSampleDimension to getGridSampleDimension. That method asks R whether
 * the matching column holds NA and whether a no-data value is set, and a band gets an extra
 * no-data category when either is true.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import static java.lang.String.format;
import static org.apache.commons.lang3.ArrayUtils.toArray;
import static org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils.getNoData;
import static org.util.r2.beanutils.RConvertUtils.rConvert;
import static org.util.r2.rengine.REngineUtils.isParseAndEval;

import java.util.List;
import java.util.function.Function;

import lombok.SneakyThrows;

import org.welnoren.geotools.r2.packages.sp.spatial.raster.CategoryProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.DataTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataCategoryProvider;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.geotools.coverage.Category;
import org.geotools.coverage.GridSampleDimension;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class GridSampleDimensionProvider {
	private static GridSampleDimension getGridSampleDimension(REngine rEngine, Category category,
			RSpatialGridDataFrame rSpatialGridDataFrame) throws REngineException, REXPMismatchException {
		RDataFrame rDataFrame = rSpatialGridDataFrame.getRDataFrame();
		// The category name serves as the column name in the R expression; a category elev gives
		// anyNA(<data frame>['elev']).
		boolean anyNA = isParseAndEval(rEngine,
				format("anyNA(%s['%s'])", rConvert(rDataFrame), category.getName()));
		String noData = getNoData(rEngine, rSpatialGridDataFrame);
		boolean withNA = anyNA || noData != null;
		// The data type is looked up from the whole data frame, so each band makes this call with
		// the same arguments.
		int dataType = DataTypeProvider.getDataType(rEngine, rDataFrame, "SpatialGridDataFrame");
		Category[] categories = withNA
				? toArray(category, NoDataCategoryProvider.getNoDataTypeCategory(dataType, noData))
				: toArray(category);
		// A null unit is passed, so the band carries no unit of measure.
		return new GridSampleDimension(category.getName(), categories, null);
	}

	private static GridSampleDimension[] getGridSampleDimensions(REngine rEngine, List<Category> categories,
			RSpatialGridDataFrame rSpatialGridDataFrame) {
		return categories.stream().map(toGridSampleDimension(rEngine, rSpatialGridDataFrame))
				.toArray(GridSampleDimension[]::new);
	}

	public static GridSampleDimension[] getGridSampleDimensions(REngine rEngine,
			RSpatialGridDataFrame rSpatialGridDataFrame) throws REngineException, REXPMismatchException {
		List<Category> categories = CategoryProvider.getCategories(rEngine, rSpatialGridDataFrame.getRDataFrame());
		return getGridSampleDimensions(rEngine, categories, rSpatialGridDataFrame);
	}

	private static Function<Category, GridSampleDimension> toGridSampleDimension(REngine rEngine,
			RSpatialGridDataFrame rSpatialGridDataFrame) {
		return new Function<Category, GridSampleDimension>() {
			@Override
			@SneakyThrows
			public GridSampleDimension apply(Category category) {
				return getGridSampleDimension(rEngine, category, rSpatialGridDataFrame);
			}
		};
	}
}
