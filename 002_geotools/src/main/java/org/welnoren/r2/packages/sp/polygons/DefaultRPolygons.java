/*
 * Builds an sp Polygons in a new temporary R variable by evaluating Polygons(list, ID="...") from
 * a list variable and an ID, and deletes that variable on remove.
 */
package org.welnoren.r2.packages.sp.polygons;

import static java.lang.String.format;

import lombok.Getter;

import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.rengine.REngineUtils;

@Getter
public class DefaultRPolygons implements RPolygons {

	private final REngine rEngine;

	private final RVariable rVariable;

	/**
	 * A new sp Polygons of a list of sp Polygon, with its ID.
	 */
	public DefaultRPolygons(REngine rEngine, RVariable polygonList, String id) throws REngineException {
		this.rEngine = rEngine;
		this.rVariable = new RTemporaryVariable(rEngine, "polygons");
		// Backslashes are escaped before quotes so the added backslashes are not doubled again;
		// the ID a"b is written as "a\"b" in the R string.
		REngineUtils.parseAndEval(rEngine, format("%s <- Polygons(%s, ID=\"%s\")", rVariable.getName(),
				polygonList.getName(), id.replace("\\", "\\\\").replace("\"", "\\\"")));
	}

	@Override
	public void remove() {
		rVariable.remove();
	}
}
