/*
 * Turns a GeoTools 2D grid geometry into an R grid topology. The envelope's span on each axis is
 * split evenly over the grid's column and row counts, and the offsets locate the centre of the
 * first cell rather than the envelope edge.
 */
package org.welnoren.geotools.r2.packages.sp.grid.topology;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import org.welnoren.r2.packages.sp.grid.topology.DefaultRGridTopology;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.geotools.coverage.grid.GridEnvelope2D;
import org.geotools.coverage.grid.GridGeometry2D;
import org.geotools.geometry.Envelope2D;
import org.geotools.referencing.operation.matrix.XAffineTransform;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

public class RGridTopologyProvider {

    public static RGridTopology getRGridTopology(final REngine rEngine,
            final GridGeometry2D gridGeometry) throws REXPMismatchException, REngineException {

        /* R grid topology. */
        Envelope2D envelope = gridGeometry.getEnvelope2D();
        GridEnvelope2D gridEnvelope = gridGeometry.getGridRange2D();
        // Only the width and height of the grid range are used, so its origin does not affect the
        // result.
        Rectangle gridBounds = gridEnvelope.getBounds();
        int xCellDim = gridBounds.width;
        int yCellDim = gridBounds.height;
        // The CRS dimensions of the grid's x (column) and y (row) axes: in a latitude-first CRS the
        // grid to CRS transform swaps them, so that the columns run along the longitude.
        int xDimension = XAffineTransform.getSwapXY((AffineTransform) gridGeometry.getGridToCRS2D()) < 0 ? 1 : 0;
        int yDimension = 1 - xDimension;
        // Cell size is the CRS span divided by the cell count: for example, a span of 100 over 10
        // columns gives 10.
        double xCellSize = envelope.getSpan(xDimension) / xCellDim;
        double yCellSize = envelope.getSpan(yDimension) / yCellDim;
        // With an envelope minimum of 0 and a cell size of 10, the offset is 0 + 10 / 2 = 5, the
        // centre of the first cell.
        double xCellCentreOffset = envelope.getMinimum(xDimension)
                + (xCellSize / 2d);
        double yCellCentreOffset = envelope.getMinimum(yDimension)
                + (yCellSize / 2d);

        // The constructor takes each pair of values with x before y: offsets, then cell sizes,
        // then cell counts.
        return new DefaultRGridTopology(rEngine, xCellCentreOffset, yCellCentreOffset,
                xCellSize, yCellSize, xCellDim, yCellDim);
    }
}
