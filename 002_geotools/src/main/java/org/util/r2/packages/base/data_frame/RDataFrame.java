package org.util.r2.packages.base.data_frame;

import java.util.List;

import org.rosuda.REngine.REngineException;
import org.util.r.object.RObject;

/**
 * An R data.frame.
 */
public interface RDataFrame extends RObject {

	/**
	 * {@code names(x) <- c(...)}.
	 */
	void setColumnNames(Iterable<String> columnNames) throws REngineException;

	/**
	 * {@code names(x)}.
	 */
	List<String> getColumnNames();

	/**
	 * The first R class of each column.
	 */
	List<String> getClasses();

	/**
	 * {@code ncol(x)}.
	 */
	int getColumnSize();

	/**
	 * {@code nrow(x)}.
	 */
	int getRowSize();
}
