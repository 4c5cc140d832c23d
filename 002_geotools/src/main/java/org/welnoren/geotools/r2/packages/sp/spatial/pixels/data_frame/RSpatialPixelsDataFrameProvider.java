/*
 * Builds an R SpatialPixelsDataFrame from a GeoTools GridCoverage2D. It creates R points for the
 * cells of the coverage's grid geometry and an R data frame of its sample values, and joins them
 * into a full grid. If the coverage declares a no-data value, that value is recorded on the
 * result.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import org.welnoren.geotools.coverage.util.NoDataUtils;
import org.welnoren.geotools.r2.packages.base.data_frame.coverage.grid.RDataFrameProvider;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.DefaultRSpatialPixelsDataFrame;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
import org.welnoren.r2.packages.sp.spatial.points.RSpatialPoints;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.packages.base.data_frame.RDataFrame;

import lombok.Cleanup;

public class RSpatialPixelsDataFrameProvider {

    public static RSpatialPixelsDataFrame getGridCoverage2DSpatialPixelsDataFrame(REngine rEngine, GridCoverage2D gridCoverage2D) throws REngineException, REXPMismatchException, FactoryException {
        // Create R coordinates and data frame
        @Cleanup("remove")
        RSpatialPoints rSpatialPoints = RSpatialPointsProvider.getRSpatialPoints(rEngine, gridCoverage2D.getGridGeometry());
        // @Cleanup calls remove on both temporaries when the method exits, including on an
        // exception, so they last only until the pixels data frame has been built from their R
        // variables.
        @Cleanup("remove")
        RDataFrame rDataFrame = RDataFrameProvider.getGridCoverage2DDataFrame(rEngine, gridCoverage2D);
        // Create full grid
        RSpatialPixelsDataFrame rSpatialPixelsDataFrame = new DefaultRSpatialPixelsDataFrame(rEngine,
                rSpatialPoints.getRVariable(), rDataFrame.getRVariable());
        // Set no data value
        Double noDataValue = NoDataUtils.getNoDataValue(gridCoverage2D);
        if (noDataValue != null) {
            // The full name is needed because another class named NoDataUtils is already imported.
            // That one reads the value from the coverage; this one writes it to the R object.
            org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils.setNoData(rEngine, rSpatialPixelsDataFrame, noDataValue);
        }
        return rSpatialPixelsDataFrame;
    }
}
