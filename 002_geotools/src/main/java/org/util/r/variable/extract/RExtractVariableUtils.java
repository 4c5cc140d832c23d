package org.util.r.variable.extract;

import static java.lang.String.format;

import com.google.common.collect.Iterables;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.util.r.variable.RVariable;

public class RExtractVariableUtils {

	/**
	 * The items {@code x[[i]]} of an R variable, one per index (R indexes from 1).
	 */
	public static Iterable<RVariable> getRExtractVariables(RVariable rVariable, Iterable<Integer> indexes) {
		// This is a lazy view: each pass over it builds new item variables from the indexes.
		return Iterables.transform(indexes,
				index -> new RExtractVariable(format("%s[[%s]]", rVariable.getName(), index)));
	}

	/**
	 * An item of another variable: it can be read, but it is no variable of its own to remove.
	 */
	@RequiredArgsConstructor
	private static class RExtractVariable implements RVariable {

		@Getter
		private final String name;

		@Override
		public void remove() {
			// rm cannot take an x[[i]] expression, so removal is refused.
			throw new UnsupportedOperationException(format("'%s' is an item, not an R variable", name));
		}
	}
}
