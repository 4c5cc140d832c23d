/*
 * Evaluates the base R function names on a variable and returns its result as a Java string array.
 */
package org.util.r2.packages.base;

import static java.lang.String.format;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

/**
 * Evaluations of base functions.
 */
public class RBaseEvalUtils {

	/**
	 * {@code names(x)}.
	 */
	@SneakyThrows
	public static String[] namesEval(REngine rEngine, RVariable rVariable) {
		// Checked engine exceptions pass out undeclared through SneakyThrows.
		return rEngine.parseAndEval(format("names(%s)", rVariable.getName())).asStrings();
	}
}
