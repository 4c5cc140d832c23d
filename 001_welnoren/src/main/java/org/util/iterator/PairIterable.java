package org.util.iterator;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

/**
 * Pairs two iterables element by element.
 */
public class PairIterable {

	/**
	 * Lazy; stops at the end of the shorter input.
	 */
	public static <A, B> Iterable<Pair<A, B>> makePairIterable(
			Iterable<A> iterable1, Iterable<B> iterable2) {
		// Nothing is copied, so later changes to either input show in the next iteration.
		return IterUtil.zip(iterable1, iterable2);
	}
}
