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
     * Builds a full grid of NA with one entry per cell, then fills the cells listed in grid.index
     * with column band + 1, since R indexes from 1. Cells absent from the data frame stay NA.
     */
    private static int[] getDefaultIntegerData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.integer(rep(NA, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data", RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1);
        int[] data = rEngine.parseAndEval(cmd).asIntegers();
        // Removes the temporary R variable data so repeated calls do not leave it in the R
        // session.
        cmd = "rm(data)";
        rEngine.parseAndEval(cmd);
        return data;
    }

    private static double[] getDefaultNumericData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.numeric(rep(NA, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data", RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1);
        double[] data = rEngine.parseAndEval(cmd).asDoubles();
        cmd = "rm(data)";
        rEngine.parseAndEval(cmd);
        return data;
    }

    /**
     * R marks a missing integer with a special int value; it becomes NaN so a double raster shows
     * it as missing rather than as a number.
     */
    private static double[] getDoubleValues(int[] intVals) {
        double[] doubleVals = new double[intVals.length];
        for (int i : Ranges.upto(intVals.length)) {
            int intVal = intVals[i];
            doubleVals[i] = REXPInteger.isNA(intVal) ? Double.NaN : (double) intVal;
        }
        return doubleVals;
    }

    private static int[] getIntegerData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        int[] data = null;
        String noDataS = NoDataUtils.getNoData(rEngine, rSpatialPixelsDataFrame);
        data = noDataS != null
                ? getIntegerNoData(rEngine, rSpatialPixelsDataFrame, band, NoDataProvider.getIntegerNoDataValue(noDataS))
                : getDefaultIntegerData(rEngine, rSpatialPixelsDataFrame, band);
        return data;
    }

    /**
     * Like the default variant, but empty cells and NA values both become nodataValue; for example
     * with nodataValue -9999 a 3 by 2 grid with 4 listed cells yields 2 cells of -9999 plus any NA
     * among those 4.
     */
    private static int[] getIntegerNoData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band, int nodataValue) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.integer(rep(%s, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data[is.na(data)] <- %s; data", nodataValue,
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1,
                nodataValue);
        int[] data = rEngine.parseAndEval(cmd).asIntegers();
        cmd = "rm(data)";
        rEngine.parseAndEval(cmd);
        return data;
    }

    private static double[] getNumericData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band) throws REXPMismatchException, REngineException {
        double[] data = null;
        String noDataS = NoDataUtils.getNoData(rEngine, rSpatialPixelsDataFrame);
        data = noDataS != null
                ? getNumericNoData(rEngine, rSpatialPixelsDataFrame, band, NoDataProvider.getNumericNoDataValue(noDataS))
                : getDefaultNumericData(rEngine, rSpatialPixelsDataFrame, band);
        return data;
    }

    /**
     * Numeric counterpart of getIntegerNoData: both empty cells and NA values become nodataValue.
     */
    private static double[] getNumericNoData(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, int band, double nodataValue) throws REXPMismatchException, REngineException {
        String cmd = String.format("data <- as.numeric(rep(%s, prod(%s@cells.dim))); "
                + "data[%s@grid.index] <- %s[[%s]]; data[is.na(data)] <- %s; data", nodataValue,
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRGridTopology()),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                RConvertUtils.rConvert(rSpatialPixelsDataFrame.getRDataFrame()), band + 1,
                nodataValue);
        double[] data = rEngine.parseAndEval(cmd).asDoubles();
        cmd = "rm(data)";
        rEngine.parseAndEval(cmd);
        return data;
    }

    /**
     * One band per data frame column, with width and height taken from the grid topology cell
     * counts. The data type is chosen once for the whole data frame, so every band shares it; only
     * int and double rasters are supported.
     */
    public static WritableRaster getWritableRaster(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame) throws REXPMismatchException, REngineException {
        int dataType = DataTypeProvider.getDataType(rEngine, rSpatialPixelsDataFrame.getRDataFrame(), "SpatialPixelsDataFrame");
        RGridTopology rgt = rSpatialPixelsDataFrame.getRGridTopology();
        RDataFrame rdf = rSpatialPixelsDataFrame.getRDataFrame();
        int w = rgt.getXCellsDim();
        int h = rgt.getYCellsDim();
        int ntv = rdf.getColumnSize();
        WritableRaster raster = RasterFactory.createBandedRaster(dataType, w, h, ntv, null);
        // Band i reads data frame column i + 1.
        for (int i : Ranges.upto(ntv)) {
            switch (dataType) {
                case DataBuffer.TYPE_INT:
                    setIntegerSamples(rEngine, rSpatialPixelsDataFrame, raster, w, h, i);
                    break;
                case DataBuffer.TYPE_DOUBLE:
                    setDoubleSamples(rEngine, rSpatialPixelsDataFrame, raster, w, h, i);
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
        }
        return raster;
    }

    /**
     * A double raster may still hold integer columns, so the column class is checked in R and
     * integer values are widened, with NA turned into NaN.
     */
    private static void setDoubleSamples(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, WritableRaster raster, int w, int h, int i) throws REXPMismatchException, REngineException {
        String cmd = String.format("class(%s[[%s]])",
                RConvertUtils.rConvert(rSpatialPixelsDataFrame),
                i + 1);
        String clazz = rEngine.parseAndEval(cmd).asString();
        if (clazz.equals("integer")) {
            int[] data = getIntegerData(rEngine, rSpatialPixelsDataFrame, i);
            double[] doubleVals = getDoubleValues(data);
            // setSamples fills the whole w by h band row by row, so the R vector must hold w times
            // h values in the same cell order.
            raster.setSamples(0, 0, w, h, i, doubleVals);
        } else if (clazz.equals("numeric")) {
            double[] data = getNumericData(rEngine, rSpatialPixelsDataFrame, i);
            raster.setSamples(0, 0, w, h, i, data);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    private static void setIntegerSamples(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, WritableRaster raster, int w, int h, int i) throws REXPMismatchException, REngineException {
        int[] data = getIntegerData(rEngine, rSpatialPixelsDataFrame, i);
        raster.setSamples(0, 0, w, h, i, data);
    }
}
