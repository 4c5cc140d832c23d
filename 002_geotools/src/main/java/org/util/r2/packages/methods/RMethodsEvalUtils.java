package org.util.r2.packages.methods;

import static java.lang.String.format;
import static org.util.r2.beanutils.RConvertUtils.rConvert;
import static org.util.r2.rengine.REngineUtils.isParseAndEval;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

/**
 * Evaluations of the R methods package.
 */
public class RMethodsEvalUtils {

	/**
	 * Evaluates {@code methods::is(x, "className")}; R errors pass through unchecked.
	 */
	@SneakyThrows
	public static boolean isEval(REngine rEngine, RVariable rVariable, String className) {
		// The class name goes between quotes without escaping, so it must be a plain R class name.
		return isParseAndEval(rEngine, format("methods::is(%s, \"%s\")", rConvert(rVariable), className));
	}

}
