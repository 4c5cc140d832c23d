/*
 * Stand-in for edu.rice.cs.plt.iter.IterUtil (PLT utilities, not served by any registry):
 * only the members this project calls.
 */
package edu.rice.cs.plt.iter;

import java.util.Iterator;

import edu.rice.cs.plt.tuple.Pair;

public class IterUtil {
	/** Pairs the elements of both inputs in order, stopping at the end of the shorter one. */
	public static <T1, T2> Iterable<Pair<T1, T2>> zip(Iterable<? extends T1> iter1, Iterable<? extends T2> iter2) {
		return () -> new Iterator<Pair<T1, T2>>() {
			private final Iterator<? extends T1> it1 = iter1.iterator();
			private final Iterator<? extends T2> it2 = iter2.iterator();

			@Override
			public boolean hasNext() {
				return it1.hasNext() && it2.hasNext();
			}

			@Override
			public Pair<T1, T2> next() {
				return new Pair<>(it1.next(), it2.next());
			}
		};
	}
}
