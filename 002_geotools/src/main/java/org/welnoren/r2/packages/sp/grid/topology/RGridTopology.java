package org.welnoren.r2.packages.sp.grid.topology;

import org.util.r.object.RObject;

/**
 * An sp GridTopology.
 */
public interface RGridTopology extends RObject {

	/**
	 * {@code x@cells.dim[1]}, the number of columns.
	 */
	int getXCellsDim();

	/**
	 * {@code x@cells.dim[2]}, the number of rows.
	 */
	int getYCellsDim();
}
