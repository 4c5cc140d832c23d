/*
 * Converts an R SpatialGridDataFrame into a banded Java WritableRaster by evaluating R expressions
 * through the REngine. The grid topology gives the raster width and height, and each data-frame
 * column becomes one band. DataTypeProvider chooses between double and int storage, and
 * getWritableRaster picks the matching sample setter for each band. Each column is read by a
 * get*Data method, which replaces R's NA with the frame's no-data value when NoDataUtils reports
 * one, and otherwise returns the column unchanged.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;

import javax.media.jai.RasterFactory;

import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.DataTypeProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.rosuda.REngine.REXPInteger;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class WritableRasterProvider {

    private static int[] getDefaultIntegerData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band) throws REXPMismatchException, REngineException {
        // R's [[ ]] indexing is 1-based, so Java band 0 reads column [[1]].
        return rEngine.parseAndEval(String.format("%s[[%s]]", RConvertUtils.rConvert(rSpatialGridDataFrame.getRDataFrame()), band + 1)).asIntegers();
    }

    private static double[] getDefaultNumericData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band) throws REXPMismatchException, REngineException {
        return rEngine.parseAndEval(String.format("%s[[%s]]", RConvertUtils.rConvert(rSpatialGridDataFrame.getRDataFrame()), band + 1)).asDoubles();
    }

    private static double[] getDoubleValues(int[] ints) {
        double[] doubles = new double[ints.length];
        for (int i : Ranges.upto(ints.length)) {
            int value = ints[i];
            // REXPInteger.isNA recognises R's integer NA marker, and NaN keeps such cells missing
            // in the double band instead of turning the marker into an ordinary number.
            doubles[i] = REXPInteger.isNA(value) ? Double.NaN : value;
        }
        return doubles;
    }

    private static int[] getIntegerData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band) throws REXPMismatchException, REngineException {
        int[] data;
        // When no no-data value is defined, the default reader returns the column with R's NA
        // values left as they are.
        String noData = NoDataUtils.getNoData(rEngine, rSpatialGridDataFrame);
        if (noData != null) {
            data = getIntegerNoData(rEngine, rSpatialGridDataFrame, band, NoDataProvider.getIntegerNoDataValue(noData));
        } else {
            data = getDefaultIntegerData(rEngine, rSpatialGridDataFrame, band);
        }
        return data;
    }

    private static int[] getIntegerNoData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band, int noDataValue) throws REXPMismatchException, REngineException {
        // The script stores the column in the R session variable data, overwrites its NA cells
        // with the no-data value, and returns the result. For example, column 1 holding (1, NA, 3)
        // with no-data -9999 comes back as (1, -9999, 3).
        int[] data = rEngine.parseAndEval(String.format("data <- %s[[%s]]; data[is.na(data)] <- %s; data",
                RConvertUtils.rConvert(rSpatialGridDataFrame.getRDataFrame()),
                band + 1,
                noDataValue)).asIntegers();
        // Removes the temporary data variable so it does not remain in the R session after the
        // read.
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    private static double[] getNumericData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band) throws REXPMismatchException, REngineException {
        double[] data;
        String noData = NoDataUtils.getNoData(rEngine, rSpatialGridDataFrame);
        if (noData != null) {
            data = getNumericNoData(rEngine, rSpatialGridDataFrame, band, NoDataProvider.getNumericNoDataValue(noData));
        } else {
            data = getDefaultNumericData(rEngine, rSpatialGridDataFrame, band);
        }
        return data;
    }

    private static double[] getNumericNoData(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, int band, double noDataValue) throws REXPMismatchException, REngineException {
        // The double no-data value is inserted into the script as Java text, so -9999.0 becomes
        // the R literal -9999.0.
        double[] data = rEngine.parseAndEval(String.format("data <- %s[[%s]]; data[is.na(data)] <- %s; data",
                RConvertUtils.rConvert(rSpatialGridDataFrame.getRDataFrame()),
                band + 1,
                noDataValue)).asDoubles();
        rEngine.parseAndEval("rm(data)");
        return data;
    }

    public static WritableRaster getWritableRaster(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame) throws REXPMismatchException, REngineException {
        int dataType = DataTypeProvider.getDataType(rEngine, rSpatialGridDataFrame.getRDataFrame(), "SpatialGridDataFrame");
        RGridTopology rGridTopology = rSpatialGridDataFrame.getRGridTopology();
        RDataFrame rDataFrame = rSpatialGridDataFrame.getRDataFrame();
        int width = rGridTopology.getXCellsDim();
        int height = rGridTopology.getYCellsDim();
        int bands = rDataFrame.getColumnSize();
        // One bank is created per column, so a 4x3 grid with two columns gives two bands of 12
        // samples each.
        WritableRaster writableRaster = RasterFactory.createBandedRaster(dataType, width, height, bands, null);
        for (int band : Ranges.upto(bands)) {
            // Every band uses the same frame-wide data type, so an unsupported type throws on band
            // 0 before any samples are written.
            switch (dataType) {
                case DataBuffer.TYPE_DOUBLE:
                    setDoubleSamples(rEngine, rSpatialGridDataFrame, writableRaster, width, height, band);
                    break;
                case DataBuffer.TYPE_INT:
                    setIntegerSamples(rEngine, rSpatialGridDataFrame, writableRaster, width, height, band);
                    break;
                default:
                    throw new UnsupportedOperationException(String.format("Unsupported data type %s", dataType));
            }
        }
        return writableRaster;
    }

    private static void setDoubleSamples(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, WritableRaster writableRaster, int width, int height, int band) throws REXPMismatchException, REngineException {
        // Integer columns in a double raster are converted to doubles, with R's NA becoming NaN
        double[] data;
        // The R class of the column decides how it is read: integer columns are widened to
        // doubles, numeric columns are read directly, and any other class such as character is
        // rejected.
        String rClass = rEngine.parseAndEval(String.format("class(%s[[%s]])", RConvertUtils.rConvert(rSpatialGridDataFrame), band + 1)).asString();
        if (rClass.equals("integer")) {
            int[] intData = getIntegerData(rEngine, rSpatialGridDataFrame, band);
            data = getDoubleValues(intData);
            // setSamples writes width*height values row by row from the top-left corner, so the
            // column must hold at least that many entries, for example 6 for a 3x2 grid.
            writableRaster.setSamples(0, 0, width, height, band, data);
        } else if (rClass.equals("numeric")) {
            data = getNumericData(rEngine, rSpatialGridDataFrame, band);
            writableRaster.setSamples(0, 0, width, height, band, data);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    private static void setIntegerSamples(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, WritableRaster writableRaster, int width, int height, int band) throws REXPMismatchException, REngineException {
        // In an int raster the column is read as integers without checking its R class first.
        int[] data = getIntegerData(rEngine, rSpatialGridDataFrame, band);
        writableRaster.setSamples(0, 0, width, height, band, data);
    }
}
