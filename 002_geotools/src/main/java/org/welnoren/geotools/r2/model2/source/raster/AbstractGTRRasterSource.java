/*
 * Base for raster sources that pair a GridCoverage2D, held by the superclass, with the R engine
 * and R variable holding the same data. The RObject constructor takes engine and variable from an
 * existing R object, and remove delegates only to the R variable.
 */
package org.welnoren.geotools.r2.model2.source.raster;

import org.welnoren.geotools.model2.source.raster.AbstractGTRasterSource;
import org.geotools.coverage.grid.GridCoverage2D;
import org.rosuda.REngine.REngine;
import org.util.r.object.RObject;
import org.util.r.variable.RVariable;

public abstract class AbstractGTRRasterSource extends AbstractGTRasterSource
		implements GTRRasterSource {

	protected final REngine rEngine;
	private final RVariable rVariable;

	protected AbstractGTRRasterSource(REngine rEngine, RVariable rVariable,
			GridCoverage2D gridCoverage2D) {
		super(gridCoverage2D);
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	protected AbstractGTRRasterSource(RObject rObject, GridCoverage2D gridCoverage2D) {
		this(rObject.getREngine(), rObject.getRVariable(), gridCoverage2D);
	}

	public void remove() {
		this.rVariable.remove();
	}

	public REngine getREngine() {
		return this.rEngine;
	}

	public RVariable getRVariable() {
		return this.rVariable;
	}

}
