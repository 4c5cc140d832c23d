/*
 * Wraps an R SpatialPixelsDataFrame together with a GeoTools GridCoverage2D that holds the same
 * grid, so callers can use either form. Each public constructor builds the missing side from the
 * one it is given. From a coverage it asks RSpatialPixelsDataFrameProvider for the R object. From
 * an R object or R variable it asks GridCoverage2DProvider for a coverage with the given name. All
 * three end in the private constructor, which hands the R side to the decorator and keeps the
 * coverage for the GeoTools getters.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.DefaultRSpatialPixelsDataFrame;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrameDecorator;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

public class DefaultGTRSpatialPixelsDataFrame extends RSpatialPixelsDataFrameDecorator implements GTRSpatialPixelsDataFrame {

    private final GridCoverage2D gridCoverage2D;

    public DefaultGTRSpatialPixelsDataFrame(REngine rEngine, GridCoverage2D gridCoverage2D) throws REngineException, REXPMismatchException, FactoryException {
        this(RSpatialPixelsDataFrameProvider.getGridCoverage2DSpatialPixelsDataFrame(rEngine, gridCoverage2D), gridCoverage2D);
    }
    
    public DefaultGTRSpatialPixelsDataFrame(REngine rEngine, RSpatialPixelsDataFrame rSpatialPixelsDataFrame, String name) throws NoSuchAuthorityCodeException, REXPMismatchException, REngineException, FactoryException {
        this(rSpatialPixelsDataFrame, GridCoverage2DProvider.getSpatialPixelsDataFrameGridCoverage2D(rEngine, rSpatialPixelsDataFrame, name));
    }

    /**
     * Wraps the raw R variable first, then takes the same path as the constructor above.
     */
    public DefaultGTRSpatialPixelsDataFrame(REngine rEngine, RVariable rSpatialPixelsDataFrame, String name) throws REXPMismatchException, REngineException, NoSuchAuthorityCodeException, FactoryException {
        this(rEngine, new DefaultRSpatialPixelsDataFrame(rEngine, rSpatialPixelsDataFrame), name);
    }

    private DefaultGTRSpatialPixelsDataFrame(RSpatialPixelsDataFrame rSpatialPixelsDataFrame, GridCoverage2D gridCoverage2D) {
        super(rSpatialPixelsDataFrame);
        this.gridCoverage2D = gridCoverage2D;
    }

    /**
     * The reference system is read from the coverage, not from the R object.
     */
    @Override
    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return gridCoverage2D.getCoordinateReferenceSystem();
    }

    @Override
    public GridCoverage2D getGridCoverage2D() {
        return gridCoverage2D;
    }
}
