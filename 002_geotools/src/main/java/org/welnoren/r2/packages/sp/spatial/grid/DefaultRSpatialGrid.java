/*
 * Creates an sp SpatialGrid in a new temporary R variable from a grid topology variable and R code
 * for its CRS, and deletes that variable on remove.
 */
package org.welnoren.r2.packages.sp.spatial.grid;

import static java.lang.String.format;

import lombok.Getter;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.rengine.REngineUtils;

@Getter
public class DefaultRSpatialGrid implements RSpatialGrid {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * A new SpatialGrid of a grid topology; crsRCode is R code giving a CRS, e.g.
	 * {@code CRS("EPSG:4326")}.
	 */
	public DefaultRSpatialGrid(REngine rEngine, RVariable gridTopology, String crsRCode) throws REngineException {
		this.rEngine = rEngine;
		this.rVariable = new RTemporaryVariable(rEngine, "spatial_grid");
		// crsRCode is inserted unquoted, so it must be a complete R expression such as a CRS(...)
		// call.
		REngineUtils.parseAndEval(rEngine,
				format("%s <- SpatialGrid(%s, proj4string=%s)", rVariable.getName(), gridTopology.getName(), crsRCode));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
