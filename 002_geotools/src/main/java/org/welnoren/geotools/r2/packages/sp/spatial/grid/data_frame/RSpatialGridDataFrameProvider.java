/*
 * Converts a GeoTools GridCoverage2D into an R SpatialGridDataFrame. It first pushes the grid
 * geometry and the cell values into R as a grid topology and a data frame. It then builds the
 * spatial grid data frame from their R variables plus a CRS expression, and copies the coverage's
 * no-data value when it has one. The two intermediate R objects are removed in finally blocks,
 * whether the build succeeds or throws.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame;


import org.welnoren.geotools.coverage.util.NoDataUtils;
import org.welnoren.geotools.r2.packages.base.data_frame.coverage.grid.RDataFrameProvider;
import org.welnoren.geotools.r2.packages.sp.grid.topology.RGridTopologyProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.Proj4StringProvider;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.DefaultRSpatialGridDataFrame;
import org.welnoren.r2.packages.sp.spatial.grid.data_frame.RSpatialGridDataFrame;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class RSpatialGridDataFrameProvider {
    public static RSpatialGridDataFrame getGridCoverage2DSpatialGridDataFrame(REngine rEngine,
                                                                              GridCoverage2D gridCoverage2D)
            throws REXPMismatchException, REngineException, FactoryException {
        RGridTopology rGridTopology = RGridTopologyProvider.getRGridTopology(rEngine, gridCoverage2D.getGridGeometry());
        try {
            RDataFrame rDataFrame = RDataFrameProvider.getGridCoverage2DDataFrame(rEngine, gridCoverage2D);
            try {
                String proj4String = Proj4StringProvider.getProj4String(rEngine, gridCoverage2D
                        .getCoordinateReferenceSystem());
                RSpatialGridDataFrame rSpatialGridDataFrame = new DefaultRSpatialGridDataFrame(rEngine, rGridTopology
                        .getRVariable(), rDataFrame.getRVariable(), proj4String);
                // The coverage-side NoDataUtils reads the value. The raster NoDataUtils is written
                // with its full name because both classes share a simple name.
                Double noDataValue = NoDataUtils.getNoDataValue(gridCoverage2D);
                if (noDataValue != null)
                    org.welnoren.geotools.r2.packages.sp.spatial.raster.NoDataUtils.setNoData(rEngine,
                            rSpatialGridDataFrame, noDataValue);
                return rSpatialGridDataFrame;
            } finally {
                // The data frame is removed before the topology, the reverse of creation, and only
                // after the spatial grid data frame has been created from both.
                if (rDataFrame != null)
                    rDataFrame.remove();
            }
        } finally {
            if (rGridTopology != null)
                rGridTopology.remove();
        }
    }
}
