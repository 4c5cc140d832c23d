package org.util.r.rosuda.REngine;

import java.util.stream.Stream;

import org.rosuda.REngine.RList;

public class RListUtils {

	/**
	 * The elements (REXP) of an REngine list, in order.
	 */
	@SuppressWarnings("unchecked")
	public static Stream<Object> rListStream(RList rList) {
		// RList is a raw list, so its stream is converted unchecked to Stream<Object>.
		return rList.stream();
	}
}
