/*
 * Pairs an R SpatialGridDataFrame with the GeoTools GridCoverage2D holding the same grid, so a
 * caller can start from either side and get both. Each of the first two public constructors
 * converts in one direction: from a coverage the R object is built, and from an R object the
 * coverage is built. The RVariable constructor first wraps the variable and then takes the second
 * path. All of them end in the private constructor, which hands the R object to the decorator and
 * keeps the coverage.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;

import static org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame.GridCoverage2DProvider.getSpatialGridDataFrameGridCoverage2D;
import static org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrameProvider.getGridCoverage2DSpatialGridDataFrame;

import org.welnoren.r2.packages.sp.spatial.grid.data_frame.DefaultRSpatialGridDataFrame;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrameDecorator;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

public class DefaultGTRSpatialGridDataFrame extends RSpatialGridDataFrameDecorator implements GTRSpatialGridDataFrame {
    private final GridCoverage2D gridCoverage2D;

    public DefaultGTRSpatialGridDataFrame(REngine rEngine, GridCoverage2D gridCoverage2D)
            throws REXPMismatchException, REngineException, FactoryException {
        this(getGridCoverage2DSpatialGridDataFrame(rEngine, gridCoverage2D), gridCoverage2D);
    }

    public DefaultGTRSpatialGridDataFrame(REngine rEngine, RSpatialGridDataFrame rSpatialGridDataFrame, String coverageName)
            throws NoSuchAuthorityCodeException, FactoryException, REXPMismatchException, REngineException {
        this(rSpatialGridDataFrame, getSpatialGridDataFrameGridCoverage2D(rEngine, rSpatialGridDataFrame, coverageName));
    }

    public DefaultGTRSpatialGridDataFrame(REngine rEngine, RVariable rSpatialGridDataFrame, String coverageName)
            throws NoSuchAuthorityCodeException, FactoryException, REXPMismatchException, REngineException {
        this(rEngine, new DefaultRSpatialGridDataFrame(rEngine, rSpatialGridDataFrame), coverageName);
    }

    /**
     * Stores an already converted pair; no check is made that the two describe the same grid.
     */
    private DefaultGTRSpatialGridDataFrame(RSpatialGridDataFrame rSpatialGridDataFrame, GridCoverage2D gridCoverage2D) {
        super(rSpatialGridDataFrame);
        this.gridCoverage2D = gridCoverage2D;
    }

    /**
     * Answers from the coverage, not from the R object, so the CRS is the GeoTools one even when
     * the R side states it in another form.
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
