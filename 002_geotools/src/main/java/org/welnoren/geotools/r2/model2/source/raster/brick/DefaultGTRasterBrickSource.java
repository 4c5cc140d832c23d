/*
 * Exposes an R RasterBrick as a GeoTools raster source, registered as a prototype Spring bean
 * under the "geotools" profile. The R-variable constructor first checks that the variable is a
 * RasterBrick and reads its data type from R. It then builds the GridCoverage2D through
 * GTRRasterUtils and passes engine, variable and coverage to the superclass. accept dispatches a
 * visitor to one matching visitor interface.
 */
package org.welnoren.geotools.r2.model2.source.raster.brick;

import com.google.common.base.Preconditions;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.NotImplementedException;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.raster.AbstractGTRRasterSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.geotools.r2.packages.raster.GTRRasterUtils;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.r2.model2.source.visitor.RSourceVisitor;
import org.welnoren.r2.packages.raster.RRasterUtils;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REngine;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.r.variable.RVariable;
import org.util.r2.packages.methods.RMethodsEvalUtils;

@Component("rasterBrickSource")
@Scope("prototype")
@Profile("geotools")
public class DefaultGTRasterBrickSource extends AbstractGTRRasterSource
		implements GTRasterBrickSource {

	public DefaultGTRasterBrickSource(REngine rEngine,
			GridCoverage2D gridCoverage2D) {
		super(rEngine, getRasterBrickRVariable(rEngine, gridCoverage2D),
				gridCoverage2D);
	}

	public DefaultGTRasterBrickSource(REngine rEngine, RVariable rVariable,
			String name) throws NoSuchAuthorityCodeException, FactoryException {
		super(rEngine, rVariable, getRasterBrickGridCoverage2D(rEngine,
				rVariable, name));
	}

	/**
	 * Static because it runs inside the super(...) argument list, before any instance state
	 * exists.
	 */
	private static GridCoverage2D getRasterBrickGridCoverage2D(REngine rEngine,
			RVariable rVariable, String name)
			throws NoSuchAuthorityCodeException, FactoryException {
		// checkArgument throws IllegalArgumentException when RMethodsEvalUtils.isEval is false for
		// class "RasterBrick", so no data type read or coverage conversion is attempted for other
		// R objects.
		Preconditions
				.checkArgument(RMethodsEvalUtils.isEval(rEngine, rVariable,
						"RasterBrick"));
		// The data type read from the R object is passed on to the coverage conversion together
		// with the name.
		int dataType = RRasterUtils.getDataType(rEngine, rVariable);
		return GTRRasterUtils.getRasterGridCoverage2D(rEngine, rVariable, name,
				dataType);
	}

	private static RVariable getRasterBrickRVariable(REngine rEngine,
			GridCoverage2D gridCoverage2D) {
		throw new NotImplementedException("");
	}

	public void accept(Visitor visitor) {
		// The first matching interface in this order wins, so a visitor implementing several of
		// them gets exactly one visit call.
		if (visitor instanceof GTRSourceVisitor) {
			((GTRSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof RSourceVisitor) {
			((RSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
