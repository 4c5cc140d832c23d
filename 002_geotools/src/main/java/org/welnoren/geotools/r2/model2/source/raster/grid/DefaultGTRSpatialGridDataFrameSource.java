/*
 * Wraps an R SpatialGridDataFrame as a GeoTools raster source, registered as a prototype Spring
 * bean under the "geotools" profile. Both public constructors build a
 * DefaultGTRSpatialGridDataFrame, either by converting a GridCoverage2D into R or by reading an
 * existing R variable under a name. Both delegate to the protected constructor, which takes the R
 * engine, the variable and the coverage from that wrapper. accept dispatches a visitor to one
 * matching visitor interface.
 */
package org.welnoren.geotools.r2.model2.source.raster.grid;

import net.sf.jga.fn.Visitor;

import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.raster.AbstractGTRRasterSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame.DefaultGTRSpatialGridDataFrame;
import org.welnoren.geotools.r2.packages.sp.spatial.grid.data_frame.GTRSpatialGridDataFrame;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.r2.model2.source.visitor.RSourceVisitor;
import org.geotools.coverage.grid.GridCoverage2D;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.r.variable.RVariable;

@Component("spatialGridDataFrameSource")
@Scope("prototype")
@Profile("geotools")
public class DefaultGTRSpatialGridDataFrameSource extends AbstractGTRRasterSource
		implements GTRSpatialGridDataFrameSource {

	/**
	 * The wrapper is passed as the RObject, so engine and variable come from it and the coverage
	 * from getGridCoverage2D, keeping all three describing the same data.
	 */
	protected DefaultGTRSpatialGridDataFrameSource(
			GTRSpatialGridDataFrame gtrSpatialGridDataFrame) {
		super(gtrSpatialGridDataFrame, gtrSpatialGridDataFrame.getGridCoverage2D());
	}

	public DefaultGTRSpatialGridDataFrameSource(REngine rEngine,
			GridCoverage2D gridCoverage2D) throws REXPMismatchException,
			REngineException, FactoryException {
		// Goes from GeoTools to R: the coverage is converted into a new R SpatialGridDataFrame,
		// and R engine errors propagate.
		this(new DefaultGTRSpatialGridDataFrame(rEngine, gridCoverage2D));
	}

	public DefaultGTRSpatialGridDataFrameSource(REngine rEngine,
			RVariable rSpatialGridDataFrame, String name) throws NoSuchAuthorityCodeException, REXPMismatchException, REngineException, FactoryException {
		// Goes from R to GeoTools: the existing R variable is read and converted into a coverage,
		// and CRS lookup failures propagate.
		this(new DefaultGTRSpatialGridDataFrame(rEngine,
				rSpatialGridDataFrame, name));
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
