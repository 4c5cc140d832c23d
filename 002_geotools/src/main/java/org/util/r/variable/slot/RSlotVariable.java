package org.util.r.variable.slot;

import static java.lang.String.format;

import org.rosuda.REngine.REngine;
import org.util.r.variable.DefaultRVariable;
import org.util.r.variable.RVariable;

/**
 * The slot {@code parent@slot} of an R S4 object.
 */
public class RSlotVariable extends DefaultRVariable {

	public RSlotVariable(REngine rEngine, RVariable parent, String slot) {
		// The name is an R expression over the parent's name, e.g. x@data.
		super(rEngine, format("%s@%s", parent.getName(), slot));
	}
}
