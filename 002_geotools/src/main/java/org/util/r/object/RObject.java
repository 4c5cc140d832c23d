package org.util.r.object;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

/**
 * A Java handle on one R object, held by an R variable of an R session.
 */
public interface RObject {

	REngine getREngine();

	/**
	 * The variable whose name stands for this object in R code.
	 */
	RVariable getRVariable();

	/**
	 * Removes the R variable holding the object from the R session.
	 */
	void remove();
}
