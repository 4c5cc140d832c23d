package org.util.iterator;

import com.google.common.collect.ImmutableList;

import java.util.List;

public class IterableUtils {

	/**
	 * Immutable copy typed as the supertype; a lazy view is walked once, here.
	 */
	public static <T> List<T> copySuperOf(Iterable<? extends T> iterable) {
		// A null element makes copyOf throw NullPointerException.
		return ImmutableList.copyOf(iterable);
	}
}
