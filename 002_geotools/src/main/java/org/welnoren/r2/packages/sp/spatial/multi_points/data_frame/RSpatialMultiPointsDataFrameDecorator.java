/*
 * Base for SpatialMultiPointsDataFrame decorators: each of the five members forwards to the
 * wrapped instance, so a subclass overrides only what it changes.
 */
package org.welnoren.r2.packages.sp.spatial.multi_points.data_frame;

import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.util.r2.packages.base.RList;
import org.util.r2.packages.base.data_frame.RDataFrame;

@RequiredArgsConstructor
public abstract class RSpatialMultiPointsDataFrameDecorator implements RSpatialMultiPointsDataFrame {

	/**
	 * The delegate all methods call, set once by the generated constructor.
	 */
	private final RSpatialMultiPointsDataFrame rSpatialMultiPointsDataFrame;

	@Override
	public RList getCoords() {
		return rSpatialMultiPointsDataFrame.getCoords();
	}

	@Override
	public RDataFrame getRDataFrame() {
		return rSpatialMultiPointsDataFrame.getRDataFrame();
	}

	@Override
	public REngine getREngine() {
		return rSpatialMultiPointsDataFrame.getREngine();
	}

	@Override
	public RVariable getRVariable() {
		return rSpatialMultiPointsDataFrame.getRVariable();
	}

	@Override
	public void remove() {
		rSpatialMultiPointsDataFrame.remove();
	}
}
