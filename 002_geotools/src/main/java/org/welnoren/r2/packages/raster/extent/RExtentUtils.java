/*
 * Reads a raster's extent from R into an RExtent.
 */
package org.welnoren.r2.packages.raster.extent;

import static java.lang.String.format;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

public class RExtentUtils {

	/**
	 * {@code raster::extent(x)}.
	 */
	@SneakyThrows
	public static RExtent getExtent(REngine rEngine, RVariable rRaster) {
		// as.vector of a raster Extent gives xmin, xmax, ymin, ymax in that order, which fixes the
		// constructor argument order below.
		double[] extent = rEngine.parseAndEval(format("as.vector(raster::extent(%s))", rRaster.getName()))
				.asDoubles();
		return new RExtent(extent[0], extent[1], extent[2], extent[3]);
	}
}
