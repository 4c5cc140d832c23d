/*
 * Copies the pixels of a GridCoverage2D into an R data frame inside an REngine session, with one
 * column per band, named after the sample dimensions. getGridCoverage2DDataFrame chooses a band
 * reader from the raster's buffer type. getRDataFrame then pairs each band index with its sample
 * dimension and turns each pair into a temporary R vector whose NoData values are set to NA. It
 * builds the frame from those vectors and finally removes them.
 */
package org.welnoren.geotools.r2.packages.base.data_frame.coverage.grid;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.util.Arrays;

import lombok.SneakyThrows;

import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.coverage.GridSampleDimensionUtils;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.RVariableUtils;
import org.util.r.variable.collection.DefaultRVariableCollection;
import org.util.r.variable.collection.RVariableCollection;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class RDataFrameProvider {

  /**
   * The band vector is assigned first, then each NoData value is overwritten in R; if the sample
   * dimension reports no NoData values, the samples stay unchanged.
   */
  private static RVariable getRBand(final REngine rEngine, Function<Integer, RVariable> rBandProvider,
      int band, GridSampleDimension gridSampleDimension)
      throws REngineException, REXPMismatchException {
    RVariable rBand = rBandProvider.apply(band);

    double[] noDataValues = gridSampleDimension.getNoDataValues();
    // Remove NODATA values
    if (noDataValues != null) {
      removeNoDataValues(rEngine, rBand, noDataValues);
    }

    return rBand;
  }

  private static Iterable<RVariable> getRBands(final REngine rEngine, Raster raster,
      Function<Integer, RVariable> rBandProvider, GridSampleDimension[] sampleDimensions) {
    // Lazy: no band is read or sent to R until this result is iterated. Indices run from 0 to the
    // band count minus one and are paired in order with the sample dimensions.
    return Iterables.transform(IterUtil.zip(Ranges.upto(raster.getNumBands()),
        Arrays.asList(sampleDimensions)), toRBand(rEngine, rBandProvider));
  }

  public static RDataFrame getGridCoverage2DDataFrame(final REngine rEngine,
      GridCoverage2D gridCoverage2D) throws REngineException, REXPMismatchException {
    RDataFrame rDataFrame;
    RenderedImage renderedImage = gridCoverage2D.getRenderedImage();
    Raster raster = renderedImage.getData();
    // Byte, short, unsigned short and int buffers all go through int samples, float is widened to
    // double, and double is kept as is; any other buffer type throws.
    switch (raster.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
      case DataBuffer.TYPE_SHORT:
      case DataBuffer.TYPE_USHORT:
      case DataBuffer.TYPE_INT:
        rDataFrame = getRDataFrame(rEngine, raster, toIntegerRBand(rEngine, raster),
            gridCoverage2D.getSampleDimensions());
        break;
      case DataBuffer.TYPE_FLOAT:
        rDataFrame = getRDataFrame(rEngine, raster, toFloatRBand(rEngine, raster),
            gridCoverage2D.getSampleDimensions());
        break;
      case DataBuffer.TYPE_DOUBLE:
        rDataFrame = getRDataFrame(rEngine, raster, toDoubleRBand(rEngine, raster),
            gridCoverage2D.getSampleDimensions());
        break;
      default:
        throw new UnsupportedOperationException(String.format("Unknown GridCoverage2D data type '%s'",
            raster.getDataBuffer().getDataType()));
    }

    // Column names come from the sample dimensions and are set after the frame exists, replacing
    // the names that data.frame took from the temporary vectors.
    Iterable<String> bandNames =
        GridSampleDimensionUtils.getGridSampleDimensionNames(gridCoverage2D.getSampleDimensions());
    rDataFrame.setColumnNames(bandNames);

    return rDataFrame;
  }

  private static RDataFrame getRDataFrame(final REngine rEngine, Raster raster,
      Function<Integer, RVariable> rBandProvider, GridSampleDimension[] sampleDimensions)
      throws REngineException, REXPMismatchException {
    // The frame variable is not removed here because the returned DefaultRDataFrame keeps using
    // it. The band vectors are removed in the finally block, even when evaluation fails.
    RTemporaryVariable dataFrameVariable = new RTemporaryVariable(rEngine, "data_frame");
    RVariableCollection rBands =
        new DefaultRVariableCollection(rEngine, getRBands(rEngine, raster, rBandProvider, sampleDimensions));
    try {
      // For two bands this evaluates an expression of the form frame <- data.frame(band0, band1)
      // with the variables' R names. data.frame copies the vectors, which is why they can be
      // removed afterwards.
      rEngine.parseAndEval(String.format("%s <- data.frame(%s)", RConvertUtils.rConvert(dataFrameVariable),
          RVariableUtils.joinRVariables(rBands)));
      return new DefaultRDataFrame(rEngine, dataFrameVariable);
    } finally {
      if (rBands != null) {
        rBands.remove();
      }
    }
  }

  private static void removeNoDataValue(final REngine rEngine, RVariable rBand,
      double noDataValue) throws REngineException, REXPMismatchException {
    // NaN needs is.nan because in R a comparison with NaN yields NA rather than TRUE, so the
    // equality branch would match nothing.
    if (Double.isNaN(noDataValue)) {
      // Double.NaN
      rEngine.parseAndEval(String.format("%s[is.nan(%s)] <- NA", RConvertUtils.rConvert(rBand),
          RConvertUtils.rConvert(rBand)));
    } else {
      // For a NoData value of -9999.0 the expression becomes band[band == -9999.0] <- NA with the
      // band's R name, using Java's default formatting of the double.
      rEngine.parseAndEval(String.format("%s[%s == %s] <- NA", RConvertUtils.rConvert(rBand),
          RConvertUtils.rConvert(rBand), noDataValue));
    }
  }

  private static void removeNoDataValues(final REngine rEngine, RVariable rBand, double[] noDataValues)
      throws REngineException, REXPMismatchException {
    // An empty array changes nothing.
    for (double noDataValue : noDataValues) {
      removeNoDataValue(rEngine, rBand, noDataValue);
    }
  }

  private static Function<Integer, RVariable> toDoubleRBand(final REngine rEngine, final Raster raster) {
    return new Function<Integer, RVariable>() {
      // SneakyThrows lets the checked REngine exceptions escape through Function.apply, which
      // cannot declare them; they surface wherever the bands are iterated.
      @Override
      @SneakyThrows
      public RVariable apply(Integer band) {
        RVariable rBand = new RTemporaryVariable(rEngine, "band");
        // A null target array makes getSamples allocate width times height entries, read row by
        // row from the minimum corner. For example, a 100 by 50 raster gives a 5000-element vector
        // for the chosen band.
        double[] values = raster.getSamples(raster.getMinX(), raster.getMinY(), raster.getWidth(), raster.getHeight(), band, (double[])null);
        rEngine.assign(RConvertUtils.rConvert(rBand), values);
        return rBand;
      }
    };
  }

  private static Function<Integer, RVariable> toFloatRBand(final REngine rEngine, final Raster raster) {
    return new Function<Integer, RVariable>() {
      @Override
      @SneakyThrows
      public RVariable apply(Integer band) {
        RVariable rBand = new RTemporaryVariable(rEngine, "band");
        float[] values = raster.getSamples(raster.getMinX(), raster.getMinY(), raster.getWidth(), raster.getHeight(), band, (float[])null);
        // R numeric vectors are double, so the float samples are widened element by element before
        // assignment.
        rEngine.assign(RConvertUtils.rConvert(rBand), getDoubleValues(values));
        return rBand;
      }

      private double[] getDoubleValues(float[] floats) {
        double[] doubles = new double[floats.length];
        for (int i : Ranges.upto(floats.length)) {
          doubles[i] = floats[i];
        }
        return doubles;
      }
    };
  }

  private static Function<Integer, RVariable> toIntegerRBand(final REngine rEngine, final Raster raster) {
    return new Function<Integer, RVariable>() {
      @Override
      @SneakyThrows
      public RVariable apply(Integer band) {
        RVariable rBand = new RTemporaryVariable(rEngine, "band");
        // Reading as int keeps unsigned short values in their 0 to 65535 range.
        int[] values = raster.getSamples(raster.getMinX(), raster.getMinY(), raster.getWidth(), raster.getHeight(), band, (int[])null);
        rEngine.assign(RConvertUtils.rConvert(rBand), values);
        return rBand;
      }
    };
  }

  private static Function<Pair<Integer, GridSampleDimension>, RVariable> toRBand(final REngine rEngine,
      final Function<Integer, RVariable> rBandProvider) {
    return new Function<Pair<Integer, GridSampleDimension>, RVariable>() {
      @Override
      @SneakyThrows
      public RVariable apply(Pair<Integer, GridSampleDimension> input) {
        // first() is the band index and second() its sample dimension, as paired in getRBands.
        return getRBand(rEngine, rBandProvider, input.first(), input.second());
      }
    };
  }

}
