/*
 * Turns an R SpatialPixelsDataFrame into a GeoTools GridCoverage2D by building its three parts
 * from R: the pixel raster, the envelope derived from the grid topology, and the sample
 * dimensions. These parts are then handed to the default coverage factory together with the given
 * name.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import java.awt.image.WritableRaster;

import org.welnoren.geotools.r2.packages.sp.spatial.raster.EnvelopeProvider;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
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

public class GridCoverage2DProvider {

    public static GridCoverage2D getSpatialPixelsDataFrameGridCoverage2D(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, String name) throws REXPMismatchException, REngineException, NoSuchAuthorityCodeException, FactoryException {
        WritableRaster raster = WritableRasterProvider.getWritableRaster(rEngine, rSpatialPixelsDataFrame);
        Envelope envelope = EnvelopeProvider.getEnvelope(rEngine, rSpatialPixelsDataFrame, rSpatialPixelsDataFrame.getRGridTopology());
        GridSampleDimension[] gridSampleDimensions = GridSampleDimensionProvider.getGridSampleDimensions(rEngine, rSpatialPixelsDataFrame);
        // A null hints argument asks GeoTools for its default factory.
        GridCoverageFactory factory = CoverageFactoryFinder.getGridCoverageFactory(null);
        // GeoTools pairs the sample dimensions with the raster bands by position.
        return factory.create(name, raster, envelope, gridSampleDimensions);
    }
}
