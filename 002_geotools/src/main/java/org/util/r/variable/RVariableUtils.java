package org.util.r.variable;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import org.util.r.variable.collection.RVariableCollection;

public class RVariableUtils {

	/**
	 * The names of the variables joined as R arguments: "a, b, c".
	 */
	public static String joinRVariables(RVariableCollection rVariables) {
		// An empty collection gives an empty string, so a call built from it gets no arguments.
		return Joiner.on(", ").join(Iterables.transform(rVariables, RVariable::getName));
	}
}
