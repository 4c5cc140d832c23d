/*
 * Wraps an sp SpatialGridDataFrame held in an R variable, either adopted as given or built by
 * evaluating SpatialGridDataFrame(grid, data, proj4string=crs) into a new temporary variable. The
 * data and grid getters return wrappers that address slots of this same variable, and remove
 * deletes it.
 */
package org.welnoren.r2.packages.sp.spatial.grid.data_frame;

import static java.lang.String.format;

import lombok.Getter;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.slot.RSlotVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.rengine.REngineUtils;
import org.welnoren.r2.packages.sp.grid.topology.DefaultRGridTopology;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;

@Getter
public class DefaultRSpatialGridDataFrame implements RSpatialGridDataFrame {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Wraps an existing SpatialGridDataFrame.
	 */
	public DefaultRSpatialGridDataFrame(REngine rEngine, RVariable rVariable) {
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	/**
	 * A new SpatialGridDataFrame; crsRCode is R code giving a CRS.
	 */
	public DefaultRSpatialGridDataFrame(REngine rEngine, RVariable gridTopology, RVariable dataFrame,
			String crsRCode) throws REngineException {
		// Delegation must come first so rVariable names the temporary variable that the evaluation
		// below assigns.
		this(rEngine, new RTemporaryVariable(rEngine, "spatial_grid_data_frame"));
		REngineUtils.parseAndEval(rEngine, format("%s <- SpatialGridDataFrame(%s, %s, proj4string=%s)",
				rVariable.getName(), gridTopology.getName(), dataFrame.getName(), crsRCode));
	}

	@Override
	public RDataFrame getRDataFrame() {
		// A new wrapper on each call, addressing the data slot of this object's variable.
		return new DefaultRDataFrame(rEngine, new RSlotVariable(rEngine, rVariable, "data"));
	}

	@Override
	public RGridTopology getRGridTopology() {
		// A new wrapper on each call, addressing the grid slot; its cells.dim gives columns then
		// rows.
		return new DefaultRGridTopology(rEngine, new RSlotVariable(rEngine, rVariable, "grid"));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
