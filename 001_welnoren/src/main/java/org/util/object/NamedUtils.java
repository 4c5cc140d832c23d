package org.util.object;

import com.google.common.collect.Iterables;

public class NamedUtils {

	/**
	 * Lazy view of the names, in the order of the given objects.
	 */
	public static Iterable<String> toNames(Iterable<? extends Named> nameds) {
		// The view reads the names again on every iteration and never caches them.
		return Iterables.transform(nameds, Named::getName);
	}

}
