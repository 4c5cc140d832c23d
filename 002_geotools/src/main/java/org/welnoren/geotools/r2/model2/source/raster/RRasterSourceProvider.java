/*
 * Static factory that always answers with a DefaultGTRSpatialGridDataFrameSource built from the
 * given engine and coverage.
 */
package org.welnoren.geotools.r2.model2.source.raster;

import org.welnoren.geotools.r2.model2.source.raster.grid.DefaultGTRSpatialGridDataFrameSource;
import org.welnoren.r2.model2.source.raster.RRasterSource;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

public class RRasterSourceProvider {

	public static RRasterSource getRRasterSource(REngine rEngine,
			GridCoverage2D gridCoverage2D) throws REXPMismatchException,
			REngineException, FactoryException {
		// Any R or CRS factory error raised while converting the coverage propagates unchanged.
		return new DefaultGTRSpatialGridDataFrameSource(rEngine, gridCoverage2D);
	}

}
