package org.welnoren.r2.packages.sp.spatial.multi_points.data_frame;

import org.util.r2.packages.base.RList;
import org.util.r2.packages.base.data_frame.RDataFrame;
import org.welnoren.r2.packages.sp.spatial.multi_points.RSpatialMultiPoints;

/**
 * An sp SpatialMultiPointsDataFrame.
 */
public interface RSpatialMultiPointsDataFrame extends RSpatialMultiPoints {

	/**
	 * {@code x@coords}: one coordinate matrix per row.
	 */
	RList getCoords();

	/**
	 * {@code x@data}.
	 */
	RDataFrame getRDataFrame();
}
