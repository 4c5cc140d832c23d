/*
 * Builds an R assignment that sets the comment attribute of the variable behind an R object, and
 * evaluates it with the given engine.
 */
package org.util.r;

import static java.lang.String.format;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.object.RObject;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.rengine.REngineUtils;

public class RBaseUtils {

	/**
	 * Sets the comment attribute of an R object: {@code comment(x) <- "text"}.
	 */
	public static void comment(REngine rEngine, RObject rObject, String comment) throws REngineException {
		// Backslashes are escaped before quotes, because the other order would double the
		// backslash just added in front of each quote.
		REngineUtils.parseAndEval(rEngine, format("comment(%s) <- \"%s\"", RConvertUtils.rConvert(rObject),
				comment.replace("\\", "\\\\").replace("\"", "\\\"")));
	}
}
