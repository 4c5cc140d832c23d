/*
 * Wraps an sp SpatialMultiPointsDataFrame in an R variable, adopted as given or created by
 * evaluating SpatialMultiPointsDataFrame(points, data) into a new temporary variable. getCoords
 * and getRDataFrame return new wrappers over the coords and data slots of that variable, and
 * remove deletes it.
 */
package org.welnoren.r2.packages.sp.spatial.multi_points.data_frame;

import static java.lang.String.format;

import lombok.Getter;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.slot.RSlotVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.RList;
import org.util.r2.packages.base.data_frame.DefaultRDataFrame;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.util.r2.rengine.REngineUtils;

@Getter
public class DefaultRSpatialMultiPointsDataFrame implements RSpatialMultiPointsDataFrame {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Wraps an existing SpatialMultiPointsDataFrame.
	 */
	public DefaultRSpatialMultiPointsDataFrame(REngine rEngine, RVariable rVariable) {
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	/**
	 * A new SpatialMultiPointsDataFrame, one data frame row per multi point.
	 */
	public DefaultRSpatialMultiPointsDataFrame(REngine rEngine, RVariable spatialMultiPoints, RVariable dataFrame)
			throws REngineException {
		// Delegation must come first: the evaluation below assigns to rVariable's temporary name.
		this(rEngine, new RTemporaryVariable(rEngine, "spatial_multi_points_data_frame"));
		REngineUtils.parseAndEval(rEngine, format("%s <- SpatialMultiPointsDataFrame(%s, %s)", rVariable.getName(),
				spatialMultiPoints.getName(), dataFrame.getName()));
	}

	@Override
	public RList getCoords() {
		// coords is a list slot holding one matrix per feature, so it is wrapped as an RList, not
		// a matrix.
		return new RList(rEngine, new RSlotVariable(rEngine, rVariable, "coords"));
	}

	@Override
	public RDataFrame getRDataFrame() {
		return new DefaultRDataFrame(rEngine, new RSlotVariable(rEngine, rVariable, "data"));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
