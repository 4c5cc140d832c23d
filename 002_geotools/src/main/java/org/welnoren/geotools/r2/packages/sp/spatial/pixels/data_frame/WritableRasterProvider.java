/*
 * Fills a Java banded raster from an R SpatialPixelsDataFrame, with one band per data frame
 * column. getWritableRaster sizes the raster from the grid topology and chooses the per-band
 * filler from the data type of the whole data frame. Each filler asks R to spread the column's
 * values over a vector that covers every grid cell. Cells absent from the object become NA, or the
 * declared no-data value when one exists. The vector is then copied into the band. Each R command
 * leaves its result in a global variable named data, which is removed right after it is read.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;

import javax.media.jai.RasterFactory;

import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.DataTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
import org.rosuda.REngine.REXPInteger;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class WritableRasterProvider {

    /**
     * Example: cells.dim c(3, 2) gives a vector of 6 integer NAs. grid.index c(1, 2, 4, 5)
     * receives the 4 column values, leaving cells 3 and 6 as NA. The column index is band + 1
     * because R indexing starts at 1.
     */
    private static int[] getDefaultIntegerData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.integer(rep(NA, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data", RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1);
        // R's integer NA arrives as a sentinel int that REXPInteger.isNA recognises, not as a
        // null.
        int[] data = rEngine.parseAndEval(cmd).asIntegers();
        // Drops the temporary R variable that the command created.
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    /**
     * Same steps as getDefaultIntegerData but in doubles, so both empty cells and NA values arrive
     * as R's numeric NA.
     */
    private static double[] getDefaultNumericData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.numeric(rep(NA, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data", RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1);
        double[] data = rEngine.parseAndEval(cmd).asDoubles();
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    /**
     * Converts R integers to doubles and maps the integer NA sentinel to NaN, so a double band
     * shows missing cells as NaN rather than as the sentinel integer.
     */
    private static double[] getDoubleValues(int[] ints) {
        double[] doubles = new double[ints.length];
        for (int i : Ranges.upto(ints.length)) {
            int value = ints[i];
            doubles[i] = REXPInteger.isNA(value) ? Double.NaN : value;
        }
        return doubles;
    }

    /**
     * Chooses the filler by whether the object declares a no-data value. With one, NA values and
     * empty cells become that value; without one, they stay as R's integer NA.
     */
    private static int[] getIntegerData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String noData = NoDataUtils.getNoData(rEngine, rSpatialPixelsDataFrame);
        return noData != null
                ? getIntegerNoData(rEngine, rSpatialPixelsDataFrame, band, NoDataProvider.getIntegerNoDataValue(noData))
                : getDefaultIntegerData(rEngine, rSpatialPixelsDataFrame, band);
    }

    /**
     * Like the default variant, but empty cells and NA values both become noDataValue; for example
     * with noDataValue -9999 a 3 by 2 grid with 4 listed cells yields 2 cells of -9999 plus any NA
     * among those 4.
     */
    private static int[] getIntegerNoData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band, int noDataValue) throws REXPMismatchException, REngineException {
        // The closing is.na step also replaces NA values inside the listed cells, which the
        // initial rep alone would not cover.
        String cmd = String.format("data <- as.integer(rep(%s, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data[is.na(data)] <- %s; data", noDataValue,
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1,
                noDataValue);
        int[] data = rEngine.parseAndEval(cmd).asIntegers();
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    /**
     * Makes the same choice for numeric columns, but parses the declared value with
     * getNumericNoDataValue instead.
     */
    private static double[] getNumericData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String noData = NoDataUtils.getNoData(rEngine, rSpatialPixelsDataFrame);
        return noData != null
                ? getNumericNoData(rEngine, rSpatialPixelsDataFrame, band, NoDataProvider.getNumericNoDataValue(noData))
                : getDefaultNumericData(rEngine, rSpatialPixelsDataFrame, band);
    }

    /**
     * Numeric counterpart of getIntegerNoData: both empty cells and NA values become noDataValue.
     */
    private static double[] getNumericNoData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band, double noDataValue) throws REXPMismatchException, REngineException {
        // %s formats the double with a decimal point, for example -9999.0, which R parses as a
        // numeric value.
        String cmd = String.format("data <- as.numeric(rep(%s, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data[is.na(data)] <- %s; data", noDataValue,
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1,
                noDataValue);
        double[] data = rEngine.parseAndEval(cmd).asDoubles();
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    public static WritableRaster getWritableRaster(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) throws REXPMismatchException, REngineException {
        // A banded raster shares one data type across all of its bands, so this single type
        // governs every column.
        int dataType = DataTypeProvider.getDataType(rEngine, rSpatialPixelsDataFrame.getRDataFrame(), "SpatialPixelsDataFrame");
        RGridTopology rGridTopology = rSpatialPixelsDataFrame.getRGridTopology();
        RDataFrame rDataFrame = rSpatialPixelsDataFrame.getRDataFrame();
        // Width is the x cell count and height the y cell count, so width times height equals the
        // prod(cells.dim) used in the R commands.
        int width = rGridTopology.getXCellsDim();
        int height = rGridTopology.getYCellsDim();
        int bands = rDataFrame.getColumnSize();
        // A null location puts the raster's upper-left corner at 0, 0, which matches the
        // setSamples calls that start there.
        WritableRaster raster = RasterFactory.createBandedRaster(dataType, width, height, bands, null);
        // Band n reads data frame column n + 1.
        for (int band : Ranges.upto(bands)) {
            switch (dataType) {
                case DataBuffer.TYPE_INT:
                    setIntegerSamples(rEngine, rSpatialPixelsDataFrame, raster, width, height, band);
                    break;
                case DataBuffer.TYPE_DOUBLE:
                    setDoubleSamples(rEngine, rSpatialPixelsDataFrame, raster, width, height, band);
                    break;
                default:
                    // Data types other than int and double are rejected.
                    throw new UnsupportedOperationException();
            }
        }
        return raster;
    }

    private static void setDoubleSamples(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, WritableRaster raster, int width, int height, int band) throws REXPMismatchException, REngineException {
        // A double raster can still hold integer columns, so each column's own R class selects the
        // conversion.
        String cmd = String.format("class(%s[[%s]])",
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                band + 1);
        String rClass = rEngine.parseAndEval(cmd).asString();
        if (rClass.equals("integer")) {
            int[] data = getIntegerData(rEngine, rSpatialPixelsDataFrame, band);
            double[] doubles = getDoubleValues(data);
            // setSamples fills the whole width by height band row by row, so the R vector must hold
            // width times height values in the same cell order.
            raster.setSamples(0, 0, width, height, band, doubles);
        } else if (rClass.equals("numeric")) {
            double[] data = getNumericData(rEngine, rSpatialPixelsDataFrame, band);
            raster.setSamples(0, 0, width, height, band, data);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Int rasters take the column as integers, without the class check used for double rasters.
     * When no no-data value is declared, NA cells keep R's integer NA sentinel.
     */
    private static void setIntegerSamples(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, WritableRaster raster, int width, int height, int band) throws REXPMismatchException, REngineException {
        int[] data = getIntegerData(rEngine, rSpatialPixelsDataFrame, band);
        raster.setSamples(0, 0, width, height, band, data);
    }
}
