package org.welnoren.r2.packages.sp.spatial.pixels;

import static java.lang.String.format;

import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.rengine.REngineUtils;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;

/**
 * Static helpers only.
 */
public class RSpatialPixelsUtils {

	/**
	 * True when every cell of the grid has a pixel (sp::fullgrid is FALSE for any SpatialPixels).
	 */
	public static boolean isFullGrid(RSpatialPixelsDataFrame rSpatialPixelsDataFrame)
			throws REngineException, REXPMismatchException {
		String x = RConvertUtils.rConvert(rSpatialPixelsDataFrame);
		// grid.index holds one entry per pixel, and prod(cells.dim) counts the cells. A 3 by 2
		// grid has 6 cells, so 5 pixels give FALSE.
		return REngineUtils.isParseAndEval(rSpatialPixelsDataFrame.getREngine(),
				format("length(%s@grid.index) == prod(%s@grid@cells.dim)", x, x));
	}
}
