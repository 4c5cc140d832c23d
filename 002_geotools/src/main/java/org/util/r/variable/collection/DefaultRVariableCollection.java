/*
 * Holds a fixed list of R variables that can be iterated any number of times and removed from one
 * R session with a single rm call.
 */
package org.util.r.variable.collection;

import static java.lang.String.format;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.RVariableUtils;
import org.util.r2.rengine.REngineUtils;

public class DefaultRVariableCollection implements RVariableCollection {

	private final REngine rEngine;

	/**
	 * An immutable copy, so every pass sees the same variables and the iterator cannot remove
	 * items.
	 */
	private final List<RVariable> rVariables;

	/**
	 * The variables are copied once, here: iterating a lazy iterable again could create its R
	 * variables again.
	 */
	public DefaultRVariableCollection(REngine rEngine, Iterable<? extends RVariable> rVariables) {
		this.rEngine = rEngine;
		this.rVariables = ImmutableList.copyOf(rVariables);
	}

	@Override
	public Iterator<RVariable> iterator() {
		return rVariables.iterator();
	}

	@Override
	public void remove() throws REngineException {
		// All names go into one call, so variables a and b give rm(a, b).
		REngineUtils.parseAndEval(rEngine, format("rm(%s)", RVariableUtils.joinRVariables(this)));
	}
}
