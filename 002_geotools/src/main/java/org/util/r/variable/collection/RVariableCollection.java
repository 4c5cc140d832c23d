package org.util.r.variable.collection;

import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

/**
 * A fixed group of R variables removed together.
 */
public interface RVariableCollection extends Iterable<RVariable> {

	/**
	 * Removes every variable of the collection from the R session.
	 */
	void remove() throws REngineException;
}
