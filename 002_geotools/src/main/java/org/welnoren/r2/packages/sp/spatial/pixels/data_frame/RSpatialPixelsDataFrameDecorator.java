/*
 * Base for SpatialPixelsDataFrame decorators: each of the five members forwards to the wrapped
 * instance, so a subclass overrides only what it changes.
 */
package org.welnoren.r2.packages.sp.spatial.pixels.data_frame;

import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;

@RequiredArgsConstructor
public abstract class RSpatialPixelsDataFrameDecorator implements RSpatialPixelsDataFrame {

	/**
	 * The delegate all methods call, set once by the generated constructor.
	 */
	private final RSpatialPixelsDataFrame rSpatialPixelsDataFrame;

	@Override
	public RDataFrame getRDataFrame() {
		return rSpatialPixelsDataFrame.getRDataFrame();
	}

	@Override
	public RGridTopology getRGridTopology() {
		return rSpatialPixelsDataFrame.getRGridTopology();
	}

	@Override
	public REngine getREngine() {
		return rSpatialPixelsDataFrame.getREngine();
	}

	@Override
	public RVariable getRVariable() {
		return rSpatialPixelsDataFrame.getRVariable();
	}

	@Override
	public void remove() {
		rSpatialPixelsDataFrame.remove();
	}
}
