/*
 * Converts an R SpatialGridDataFrame into a GeoTools GridCoverage2D. It gathers three ingredients
 * from R: the cell values as a writable raster, the geographic envelope from the grid topology,
 * and the sample dimensions describing each band.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import static org.welnoren.geotools.r2.packages.sp.spatial.raster.EnvelopeProvider.getEnvelope;

import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.geotools.coverage.CoverageFactoryFinder;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.opengis.geometry.Envelope;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

import java.awt.image.WritableRaster;

public class GridCoverage2DProvider {
	public static GridCoverage2D getSpatialGridDataFrameGridCoverage2D(REngine rEngine,
			RSpatialGridDataFrame rSpatialGridDataFrame, String coverageName)
					throws NoSuchAuthorityCodeException, FactoryException, REXPMismatchException, REngineException {
		WritableRaster writableRaster = WritableRasterProvider.getWritableRaster(rEngine, rSpatialGridDataFrame);
		Envelope envelope = getEnvelope(rEngine, rSpatialGridDataFrame, rSpatialGridDataFrame.getRGridTopology());
		GridSampleDimension[] gridSampleDimensions = GridSampleDimensionProvider.getGridSampleDimensions(rEngine,
				rSpatialGridDataFrame);
		// Null hints select the library's default coverage factory. The coverage takes its CRS
		// from the envelope, and the sample dimensions are expected to match the raster's bands
		// one for one.
		GridCoverageFactory gridCoverageFactory = CoverageFactoryFinder.getGridCoverageFactory(null);
		return gridCoverageFactory.create(coverageName, writableRaster, envelope, gridSampleDimensions);
	}
}
