/*
 * Converts a SpatialGrid to SpatialPoints of its cell centres inside R with as(), storing the
 * result in a new temporary variable owned by the returned wrapper.
 */
package org.welnoren.r2.packages.sp.spatial.grid;

import static java.lang.String.format;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.rengine.REngineUtils;
import org.welnoren.r2.packages.sp.spatial.points.DefaultRSpatialPoints;
import org.welnoren.r2.packages.sp.spatial.points.RSpatialPoints;

public class RSpatialGridUtils {

	/**
	 * New SpatialPoints of the cell centres of a grid, row by row from the top left.
	 */
	public static RSpatialPoints asRSpatialPoints(REngine rEngine, RSpatialGrid rSpatialGrid) throws REngineException {
		// The caller owns this variable through the returned points and deletes it by calling
		// remove on them; as() leaves the grid itself unchanged.
		RVariable rSpatialPoints = new RTemporaryVariable(rEngine, "spatial_points");
		REngineUtils.parseAndEval(rEngine,
				format("%s <- as(%s, \"SpatialPoints\")", rSpatialPoints.getName(), RConvertUtils.rConvert(rSpatialGrid)));
		return new DefaultRSpatialPoints(rEngine, rSpatialPoints);
	}
}
