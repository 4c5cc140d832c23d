/*
 * Wraps an sp Polygon held in an R variable and reads it back through the REngine. One constructor
 * adopts an existing variable; the other creates a temporary variable and fills it by evaluating a
 * Polygon(...) call built from the coordinate matrix variable's name and an optional hole flag.
 * getCoords evaluates the coords slot on each call, and remove deletes the variable.
 */
package org.welnoren.r2.packages.sp.polygon;

import static java.lang.String.format;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.SneakyThrows;

import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;

@Getter
public class DefaultRPolygon implements RPolygon {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * Wraps an existing sp Polygon.
	 */
	public DefaultRPolygon(REngine rEngine, RVariable rPolygon) {
		this.rEngine = rEngine;
		this.rVariable = rPolygon;
	}

	/**
	 * A new sp Polygon of a closed coordinate matrix; without a hole flag sp decides from the ring
	 * direction.
	 */
	public DefaultRPolygon(REngine rEngine, RVariable coords, @Nullable Boolean hole)
			throws REngineException, REXPMismatchException {
		// Delegating first sets rVariable to the temporary name that the assignment below writes
		// to.
		this(rEngine, new RTemporaryVariable(rEngine, "polygon"));
		// With coords named m and hole false the code is "<name> <- Polygon(m, hole=FALSE)"; a
		// null hole adds nothing after m.
		rEngine.parseAndEval(format("%s <- Polygon(%s%s)", rVariable.getName(), coords.getName(),
				hole == null ? "" : hole ? ", hole=TRUE" : ", hole=FALSE"));
	}

	@Override
	@SneakyThrows
	public double[][] getCoords() {
		// @SneakyThrows lets the REngine's checked exceptions through without a throws clause.
		return rEngine.parseAndEval(format("%s@coords", rVariable.getName())).asDoubleMatrix();
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
