/*
 * Wraps an R data.frame held in a variable of one R engine. It either adopts an existing variable
 * or builds a new data.frame from column variables under a fresh temporary name. Column names are
 * set and read, and column classes and sizes are queried, each by evaluating R code that names the
 * variable. Removing it drops the held variable from the session.
 */
package org.util.r2.packages.base.data_frame;

import static java.lang.String.format;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import lombok.Getter;
import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.RVariableUtils;
import org.util.r.variable.collection.RVariableCollection;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.RBaseEvalUtils;
import org.util.r2.rengine.REngineUtils;

@Getter
public class DefaultRDataFrame implements RDataFrame {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Wraps an existing R data.frame.
	 */
	public DefaultRDataFrame(REngine rEngine, RVariable rVariable) {
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	/**
	 * A new R data.frame with one column per variable (character columns stay character).
	 */
	public DefaultRDataFrame(REngine rEngine, RVariableCollection columns) throws REngineException {
		// The fresh name, such as .data_frame_3, is fixed first so that the next line can assign
		// to it.
		this(rEngine, new RTemporaryVariable(rEngine, "data_frame"));
		// Columns a and b give .data_frame_3 <- data.frame(a, b, stringsAsFactors=FALSE).
		REngineUtils.parseAndEval(rEngine, format("%s <- data.frame(%s, stringsAsFactors=FALSE)",
				rVariable.getName(), RVariableUtils.joinRVariables(columns)));
	}

	@Override
	public void setColumnNames(Iterable<String> columnNames) throws REngineException {
		RVariable names = new RTemporaryVariable(rEngine, "names");
		// The names are sent as a string vector rather than as R text, so no name needs quoting.
		// The temporary vector is removed in the same evaluation that uses it.
		rEngine.assign(names.getName(), Iterables.toArray(columnNames, String.class));
		REngineUtils.parseAndEval(rEngine, format("names(%s) <- %s; rm(%s)", rVariable.getName(), names.getName(),
				names.getName()));
	}

	@Override
	public List<String> getColumnNames() {
		return ImmutableList.copyOf(RBaseEvalUtils.namesEval(rEngine, rVariable));
	}

	@Override
	@SneakyThrows
	public List<String> getClasses() {
		// vapply with an empty character template returns one string per column. class(c)[1] keeps
		// only the first class, for example ordered for an ordered factor.
		return ImmutableList.copyOf(rEngine
				.parseAndEval(format("vapply(%s, function(c) class(c)[1], \"\")", rVariable.getName())).asStrings());
	}

	@Override
	@SneakyThrows
	public int getColumnSize() {
		return rEngine.parseAndEval(format("ncol(%s)", rVariable.getName())).asInteger();
	}

	@Override
	@SneakyThrows
	public int getRowSize() {
		return rEngine.parseAndEval(format("nrow(%s)", rVariable.getName())).asInteger();
	}

	@Override
	public void remove() {
		// Only the held variable is removed; the column variables used to build it stay.
		rVariable.remove();
	}
}
