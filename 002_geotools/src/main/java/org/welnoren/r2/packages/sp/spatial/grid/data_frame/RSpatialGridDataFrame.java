package org.welnoren.r2.packages.sp.spatial.grid.data_frame;

import org.util.r2.packages.base.data_frame.RDataFrame;
import org.welnoren.r2.packages.sp.grid.topology.RGridTopology;
import org.welnoren.r2.packages.sp.spatial.RSpatial;

/**
 * An sp SpatialGridDataFrame.
 */
public interface RSpatialGridDataFrame extends RSpatial {

	/**
	 * {@code x@data}.
	 */
	RDataFrame getRDataFrame();

	/**
	 * {@code x@grid}.
	 */
	RGridTopology getRGridTopology();
}
