package org.welnoren.r2.packages.raster;

import static java.lang.String.format;

import java.awt.image.DataBuffer;
import java.awt.image.WritableRaster;
import java.util.Arrays;

import javax.media.jai.RasterFactory;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.welnoren.r2.packages.raster.extent.RExtent;

public class RRasterUtils {

	/**
	 * A banded raster of ncol x nrow cells and one band per layer, filled from
	 * {@code getValues(x)} (cells row by row from the top left, one column per layer). NA gives NaN,
	 * or for TYPE_INT the raster's NAvalue (the value of its no-data category), if finite, else R's
	 * NA_integer_ (Integer.MIN_VALUE).
	 */
	@SneakyThrows
	public static WritableRaster getWritableRaster(REngine rEngine, RVariable rRaster, RExtent rExtent,
			int dataType) {
		String x = rRaster.getName();
		int width = rEngine.parseAndEval(format("raster::ncol(%s)", x)).asInteger();
		int height = rEngine.parseAndEval(format("raster::nrow(%s)", x)).asInteger();
		int bands = RRasterEvalUtils.nlayersEval(rEngine, rRaster);
		// Cells per band. Values come band after band, so band b occupies [b*size, (b+1)*size).
		// For a 3x2 raster, band 1 is indices 6 to 11.
		int size = width * height;
		// One bank per band, each filled whole by setSamples.
		WritableRaster writableRaster = RasterFactory.createBandedRaster(dataType, width, height, bands, null);
		if (dataType == DataBuffer.TYPE_INT) {
			// NA is replaced in R before transfer, because a Java int cannot carry R's NA.
			// as.integer flattens the layer matrix column by column, that is layer after layer.
			int[] values = rEngine.parseAndEval(format("local({v <- as.integer(raster::getValues(%1$s)); "
					+ "na <- raster::NAvalue(%1$s); if (is.finite(na)) v[is.na(v)] <- as.integer(na); v})", x))
					.asIntegers();
			for (int band = 0; band < bands; band++)
				writableRaster.setSamples(0, 0, width, height, band,
						Arrays.copyOfRange(values, band * size, (band + 1) * size));
		} else {
			double[] values = rEngine.parseAndEval(format("as.numeric(raster::getValues(%s))", x)).asDoubles();
			for (int band = 0; band < bands; band++)
				writableRaster.setSamples(0, 0, width, height, band,
						Arrays.copyOfRange(values, band * size, (band + 1) * size));
		}
		return writableRaster;
	}

	/**
	 * {@code raster::dataType(x)}: INT* gives TYPE_INT, FLT* TYPE_DOUBLE.
	 */
	@SneakyThrows
	public static int getDataType(REngine rEngine, RVariable rRaster) {
		// Only the first layer's type is read, and it decides for all bands.
		String dataType = rEngine.parseAndEval(format("raster::dataType(%s)[1]", rRaster.getName())).asString();
		if (dataType.startsWith("INT"))
			return DataBuffer.TYPE_INT;
		else if (dataType.startsWith("FLT"))
			return DataBuffer.TYPE_DOUBLE;
		else
			throw new UnsupportedOperationException(format("Unsupported raster data type '%s'", dataType));
	}
}
