package org.util.r.variable.temporary;

import static java.lang.String.format;

import java.util.concurrent.atomic.AtomicLong;

import org.rosuda.REngine.REngine;
import org.util.r.variable.DefaultRVariable;

/**
 * A new R variable with a unique hidden name built from a prefix, e.g. {@code .band_12}.
 */
public class RTemporaryVariable extends DefaultRVariable {

	private static final AtomicLong COUNTER = new AtomicLong();

	public RTemporaryVariable(REngine rEngine, String prefix) {
		// One counter for all engines keeps names unique in this JVM; the leading dot hides them
		// from ls().
		super(rEngine, format(".%s_%s", prefix, COUNTER.incrementAndGet()));
	}
}
