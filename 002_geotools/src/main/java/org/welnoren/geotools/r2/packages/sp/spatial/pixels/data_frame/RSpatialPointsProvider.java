/*
 * Produces R SpatialPoints for the cells of a GeoTools grid geometry. It builds an R grid topology
 * from the geometry and a proj4 string from its reference system, combines them into an R
 * SpatialGrid, and converts that grid to points.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import org.welnoren.geotools.r2.packages.sp.grid.topology.RGridTopologyProvider;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.Proj4StringProvider;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.grid.DefaultRSpatialGrid;
import org.welnoren.r2.packages.sp.spatial.grid.RSpatialGrid;
import org.welnoren.r2.packages.sp.spatial.grid.RSpatialGridUtils;
import org.welnoren.r2.packages.sp.spatial.points.DefaultRSpatialPoints;
import org.welnoren.r2.packages.sp.spatial.points.RSpatialPoints;
import org.geotools.coverage.grid.GridGeometry2D;
import org.geotools.coverage.grid.InvalidGridGeometryException;
import org.opengis.referencing.FactoryException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

import lombok.Cleanup;

public class RSpatialPointsProvider {

    public static RSpatialPoints getRSpatialPoints(REngine rEngine, GridGeometry2D gridGeometry2D) throws REXPMismatchException, REngineException, InvalidGridGeometryException, FactoryException {
        // The topology and the grid are temporaries that @Cleanup removes on exit, including on an
        // exception; only the points outlive the call.
        @Cleanup("remove")
        RGridTopology rGridTopology = RGridTopologyProvider.getRGridTopology(rEngine, gridGeometry2D);
        // The proj4 string carries the coverage's reference system into the R grid.
        String proj4String = Proj4StringProvider.getProj4String(rEngine, gridGeometry2D.getCoordinateReferenceSystem());
        @Cleanup("remove")
        RSpatialGrid rSpatialGrid = new DefaultRSpatialGrid(rEngine, rGridTopology.getRVariable(), proj4String);
        RSpatialPoints rSpatialPoints = RSpatialGridUtils.asRSpatialPoints(rEngine, rSpatialGrid);
        // Only the converted points' R variable is kept, wrapped in a new DefaultRSpatialPoints.
        return new DefaultRSpatialPoints(rEngine, rSpatialPoints.getRVariable());
    }
}
