package org.welnoren.data;

import java.awt.geom.Point2D;
import java.util.ArrayList;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * 2-D points, each with its double attribute values in attribute order.
 */
public class FeaturePoint2DoubleVector extends ArrayList<FeaturePoint2DoubleVector.FeaturePoint2Double> {

	private static final long serialVersionUID = 1L;

	@Getter
	@RequiredArgsConstructor
	public static class FeaturePoint2Double {

		private final Point2D point;
		/**
		 * values[k] is the k-th non-geometry attribute of the feature. The array is stored as
		 * given.
		 */
		private final double[] values;

	}

}
