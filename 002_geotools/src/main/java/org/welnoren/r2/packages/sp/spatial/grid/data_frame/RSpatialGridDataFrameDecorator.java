/*
 * Base for SpatialGridDataFrame decorators: all five members forward to the wrapped instance, so a
 * subclass overrides only the behaviour it changes and keeps the wrapped object's engine,
 * variable, slots and removal.
 */
package org.welnoren.r2.packages.sp.spatial.grid.data_frame;

import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;

@RequiredArgsConstructor
public abstract class RSpatialGridDataFrameDecorator implements RSpatialGridDataFrame {

	/**
	 * The delegate every method calls, set once by the generated constructor.
	 */
	private final RSpatialGridDataFrame rSpatialGridDataFrame;

	@Override
	public RDataFrame getRDataFrame() {
		return rSpatialGridDataFrame.getRDataFrame();
	}

	@Override
	public RGridTopology getRGridTopology() {
		return rSpatialGridDataFrame.getRGridTopology();
	}

	@Override
	public REngine getREngine() {
		return rSpatialGridDataFrame.getREngine();
	}

	@Override
	public RVariable getRVariable() {
		return rSpatialGridDataFrame.getRVariable();
	}

	@Override
	public void remove() {
		rSpatialGridDataFrame.remove();
	}
}
