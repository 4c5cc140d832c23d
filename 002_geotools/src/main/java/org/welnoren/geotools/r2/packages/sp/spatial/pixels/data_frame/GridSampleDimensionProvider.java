/*
 * Builds one GeoTools GridSampleDimension for each category that CategoryProvider derives from an
 * R SpatialPixelsDataFrame's data frame, in list order. The public method fetches the categories
 * and maps each one through a function that calls the per-category builder. Each dimension holds
 * its category. It also gets an extra no-data category, typed by the data frame's data type,
 * whenever the grid may contain missing cells.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import java.util.List;
import java.util.function.Function;

import org.apache.commons.lang3.ArrayUtils;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.CategoryProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.DataTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataCategoryProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils;
import org.welnoren.r2.packages.sp.spatial.pixels.RSpatialPixelsUtils;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
import org.geotools.coverage.Category;
import org.geotools.coverage.GridSampleDimension;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.rengine.REngineUtils;

import lombok.SneakyThrows;

public class GridSampleDimensionProvider {

    private static GridSampleDimension getGridSampleDimension(REngine rEngine, Category category, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) throws REngineException, REXPMismatchException {
        // Determines if category contains no data values
        boolean fullGrid = RSpatialPixelsUtils.isFullGrid(rSpatialPixelsDataFrame);
        RDataFrame rDataFrame = rSpatialPixelsDataFrame.getRDataFrame();
        // Missing values are assumed whenever the grid is not full, because absent cells will be
        // empty in the raster. The single | does not short-circuit, so the R anyNA test on this
        // column runs even in that case.
        boolean containsNoData = !fullGrid | REngineUtils.isParseAndEval(rEngine, String.format("anyNA(%s['%s'])",
                        RConvertUtils.rConvert(rDataFrame), category.getName()));
        String noData = NoDataUtils.getNoData(rEngine, rSpatialPixelsDataFrame);
        // A declared no-data value also forces the extra category, even when the column has no NA.
        containsNoData |= noData != null;
        // The data type is read from the whole data frame, so every dimension gets the same
        // no-data category type.
        int dataType = DataTypeProvider.getDataType(rEngine, rDataFrame, "SpatialPixelsDataFrame");
        // Creates the categories, adding a no data category when needed
        Category[] categories = null;
        if (containsNoData) {
            Category noDataCategory = NoDataCategoryProvider.getNoDataTypeCategory(dataType, noData);
            categories = ArrayUtils.toArray(category, noDataCategory);
        } else {
            categories = ArrayUtils.toArray(category);
        }
        // Creates GridSampleDimension
        return new GridSampleDimension(category.getName(), categories, null);
    }

    private static GridSampleDimension[] getGridSampleDimensions(REngine rEngine, List<Category> categories, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) {
        return categories.stream().map(toGridSampleDimension(rEngine, rSpatialPixelsDataFrame))
                .toArray(GridSampleDimension[]::new);
    }

    public static GridSampleDimension[] getGridSampleDimensions(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) throws REngineException, REXPMismatchException {
        List<Category> categories = CategoryProvider.getCategories(rEngine, rSpatialPixelsDataFrame.getRDataFrame());
        return getGridSampleDimensions(rEngine, categories, rSpatialPixelsDataFrame);
    }

    private static Function<Category, GridSampleDimension> toGridSampleDimension(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) {
        return new Function<Category, GridSampleDimension>() {

            @Override
            @SneakyThrows
            public GridSampleDimension apply(Category category) {
                return getGridSampleDimension(rEngine, category, rSpatialPixelsDataFrame);
            }
        };
    }
}
