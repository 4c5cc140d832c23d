package org.welnoren.geotools.r2.packages.sp.spatial.raster;

import static java.lang.String.format;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.geometry.Envelope;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.beanutils.RConvertUtils;
import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.CoordinateReferenceSystemProvider;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.RSpatial;

public class EnvelopeProvider {

	/**
	 * The envelope of the cells of a grid topology (cell centre offset less half a cell, plus cell
	 * size times cell count), in the CRS of the spatial object.
	 */
	public static Envelope getEnvelope(REngine rEngine, RSpatial rSpatial, RGridTopology rGridTopology)
			throws REngineException, REXPMismatchException, NoSuchAuthorityCodeException, FactoryException {
		String x = RConvertUtils.rConvert(rGridTopology);
		// offset x, y, size x, y, dim x, y
		double[] grid = rEngine.parseAndEval(format("c(%s@cellcentre.offset, %s@cellsize, %s@cells.dim)", x, x, x))
				.asDoubles();
		// The offset is a cell centre, so half a cell is stepped back. For example, offset 10.5,
		// size 1 and 20 cells give x from 10 to 30.
		double xMin = grid[0] - grid[2] / 2d;
		double yMin = grid[1] - grid[3] / 2d;
		// Each slot holds an x then a y value, read as pairs.
		return new ReferencedEnvelope(xMin, xMin + grid[2] * grid[4], yMin, yMin + grid[3] * grid[5],
				CoordinateReferenceSystemProvider.getCoordinateReferenceSystem(rEngine, rSpatial.getRVariable()));
	}
}
