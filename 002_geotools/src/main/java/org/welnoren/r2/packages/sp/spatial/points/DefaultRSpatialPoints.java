/*
 * Holds an REngine and a variable that already holds SpatialPoints; remove deletes that variable.
 */
package org.welnoren.r2.packages.sp.spatial.points;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

/**
 * Wraps an existing sp SpatialPoints.
 */
@Getter
@RequiredArgsConstructor
public class DefaultRSpatialPoints implements RSpatialPoints {

	private final REngine rEngine;

	private final RVariable rVariable;

	@Override
	public void remove() {
		rVariable.remove();
	}
}
