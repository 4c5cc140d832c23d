package org.util.r2.beanutils;

import org.util.r.object.RObject;
import org.util.r.variable.RVariable;

/**
 * The R expression to write in R code for a variable or an object.
 */
public class RConvertUtils {

	public static String rConvert(RVariable rVariable) {
		return rVariable.getName();
	}

	/**
	 * An object is written in R code as the name of its variable.
	 */
	public static String rConvert(RObject rObject) {
		return rConvert(rObject.getRVariable());
	}
}
