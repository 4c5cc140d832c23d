package org.util.r2.rengine;

import lombok.SneakyThrows;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPLogical;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

public class REngineUtils {

	public static REXP parseAndEval(REngine rEngine, RVariable rVariable)
			throws REngineException, REXPMismatchException {
		// The variable's name is evaluated as R code and gives its current value.
		return rEngine.parseAndEval(rVariable.getName());
	}

	/**
	 * Parsing and evaluating text never converts an R value, so no REXPMismatchException comes out.
	 */
	@SneakyThrows(REXPMismatchException.class)
	public static REXP parseAndEval(REngine rEngine, String cmd) throws REngineException {
		return rEngine.parseAndEval(cmd);
	}

	/**
	 * True when the R result is logical TRUE.
	 */
	public static boolean isParseAndEval(REngine rEngine, String cmd) throws REngineException, REXPMismatchException {
		REXP rexp = rEngine.parseAndEval(cmd);
		// A non-logical result, e.g. a number, gives false; NA is not TRUE, and only the first
		// element counts.
		return rexp.isLogical() && ((REXPLogical) rexp).isTRUE()[0];
	}
}
