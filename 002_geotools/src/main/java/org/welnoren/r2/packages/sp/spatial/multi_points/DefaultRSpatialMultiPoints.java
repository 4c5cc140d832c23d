/*
 * Creates an sp SpatialMultiPoints in a new temporary R variable from a list of coordinate
 * matrices and R code for a CRS, and deletes that variable on remove.
 */
package org.welnoren.r2.packages.sp.spatial.multi_points;

import static java.lang.String.format;

import lombok.Getter;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.rengine.REngineUtils;

@Getter
public class DefaultRSpatialMultiPoints implements RSpatialMultiPoints {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * A new SpatialMultiPoints of a list of coordinate matrices; crsRCode is R code giving a CRS.
	 */
	public DefaultRSpatialMultiPoints(REngine rEngine, RVariable coordsList, String crsRCode)
			throws REngineException {
		this.rEngine = rEngine;
		this.rVariable = new RTemporaryVariable(rEngine, "spatial_multi_points");
		// Each matrix in the list becomes one multi point; the CRS code is inserted unquoted as an
		// R expression.
		REngineUtils.parseAndEval(rEngine, format("%s <- SpatialMultiPoints(%s, proj4string=%s)",
				rVariable.getName(), coordsList.getName(), crsRCode));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
