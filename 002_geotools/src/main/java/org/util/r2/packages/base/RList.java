/*
 * Wraps an R list variable of one engine, hands out its items as expressions x[[i]], and removes
 * the whole list.
 */
package org.util.r2.packages.base;

import static java.lang.String.format;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.object.RObject;
import org.util.r.variable.DefaultRVariable;
import org.util.r.variable.RVariable;

/**
 * An R list.
 */
@Getter
@RequiredArgsConstructor
public class RList implements RObject {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * The item {@code x[[i]]}, i from 1.
	 */
	public RVariable getItem(int i) {
		// Only the expression text is built here, so i is never checked against the list's length.
		return new DefaultRVariable(rEngine, format("%s[[%s]]", rVariable.getName(), i));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
