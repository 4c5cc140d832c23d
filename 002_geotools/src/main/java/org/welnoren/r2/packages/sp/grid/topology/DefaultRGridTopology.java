/*
 * Wraps an sp GridTopology held in an R variable, either an existing one or a new one created in a
 * temporary variable. The cell counts are read from R on every call, never cached. remove()
 * deletes the variable in both cases.
 */
package org.welnoren.r2.packages.sp.grid.topology;

import static java.lang.String.format;

import java.util.Arrays;

import lombok.Getter;
import lombok.SneakyThrows;

import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.packages.base.RBaseCmdUtils;

@Getter
public class DefaultRGridTopology implements RGridTopology {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Wraps an existing grid topology, e.g. {@code x@grid}.
	 */
	public DefaultRGridTopology(REngine rEngine, RVariable rVariable) {
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	/**
	 * A new GridTopology: centre of the lower left cell, cell size and cell counts.
	 */
	public DefaultRGridTopology(REngine rEngine, double xOffset, double yOffset, double xSize, double ySize,
			int xDim, int yDim) throws REXPMismatchException, REngineException {
		// The variable is assigned first so its name can be placed in the R assignment below.
		this(rEngine, new RTemporaryVariable(rEngine, "grid_topology"));
		// GridTopology is called without the sp:: prefix, so sp must be attached in the R session.
		rEngine.parseAndEval(format("%s <- GridTopology(cellcentre.offset=%s, cellsize=%s, cells.dim=c(%s, %s))",
				rVariable.getName(), RBaseCmdUtils.cCmd(Arrays.asList(xOffset, yOffset)),
				RBaseCmdUtils.cCmd(Arrays.asList(xSize, ySize)), xDim, yDim));
	}

	@Override
	public int getXCellsDim() {
		return getCellsDim(1);
	}

	@Override
	public int getYCellsDim() {
		return getCellsDim(2);
	}

	@SneakyThrows
	private int getCellsDim(int dimension) {
		// R indexes from 1, so dimension 1 is x and 2 is y.
		return rEngine.parseAndEval(format("%s@cells.dim[%s]", rVariable.getName(), dimension)).asInteger();
	}

	@Override
	public void remove() {
		// Also removes a variable passed in from outside, such as a slot reference, not only the
		// temporary one.
		rVariable.remove();
	}
}
