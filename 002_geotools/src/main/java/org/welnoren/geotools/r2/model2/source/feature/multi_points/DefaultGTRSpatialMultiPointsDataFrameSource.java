/*
 * Feature source for multi-point data held as an R data frame. It pairs the R variable with a
 * GeoTools feature source built in memory from the data frame's feature collection. Each
 * constructor ends in the first one, so the data frame exists before the feature source is derived
 * from it. accept sends the visitor to the first matching visitor type.
 */
package org.welnoren.geotools.r2.model2.source.feature.multi_points;

import java.io.IOException;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.NotImplementedException;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.feature.AbstractGTRFeatureSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame.DefaultGTRSpatialMultiPointsDataFrame;
import org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame.GTRSpatialMultiPointsDataFrame;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.r2.model2.source.visitor.RSourceVisitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.r.variable.RVariable;

/**
 * Registered with Spring as a named bean under the geotools profile, and prototype scope gives a
 * new instance on each lookup.
 */
@Component("spatialMultiPointsDataFrameSource")
@Scope("prototype")
@Profile(value = { "geotools" })
public class DefaultGTRSpatialMultiPointsDataFrameSource extends
		AbstractGTRFeatureSource implements GTRSpatialMultiPointsDataFrameSource {

	public DefaultGTRSpatialMultiPointsDataFrameSource(
			GTRSpatialMultiPointsDataFrame spatialMultiPointsDataFrame) {
		// The data frame supplies the engine and R variable to the parent, and
		// DataUtilities.source wraps its feature collection as a SimpleFeatureSource.
		super(spatialMultiPointsDataFrame,
				DataUtilities.source(spatialMultiPointsDataFrame
						.getSimpleFeatureCollection()));
	}

	public DefaultGTRSpatialMultiPointsDataFrameSource(REngine rEngine,
			RVariable rSpatialMultiPointsDataFrame, String name)
			throws NoSuchAuthorityCodeException, IOException,
			FactoryException {
		// Builds the data frame from an existing R variable and a name, then delegates to the data
		// frame constructor.
		this(new DefaultGTRSpatialMultiPointsDataFrame(rEngine,
				rSpatialMultiPointsDataFrame, name));
	}

	public DefaultGTRSpatialMultiPointsDataFrameSource(REngine rEngine,
			SimpleFeatureSource simpleFeatureSource) throws IOException,
			REngineException, FactoryException, REXPMismatchException {
		// Builds the data frame from the features of a GeoTools source, so getFeatures can throw
		// IOException before any data frame is made.
		this(new DefaultGTRSpatialMultiPointsDataFrame(rEngine,
				simpleFeatureSource.getFeatures()));
	}

	@Override
	public void accept(Visitor visitor) {
		// Order matters when a visitor implements more than one of these interfaces: the first
		// match among GTR, GT, R and plain source visitors wins, and anything else gets the
		// generic visit.
		if (visitor instanceof GTRSourceVisitor)
			((GTRSourceVisitor) visitor).visit(this);
		else if (visitor instanceof GTSourceVisitor)
			((GTSourceVisitor) visitor).visit(this);
		else if (visitor instanceof RSourceVisitor)
			((RSourceVisitor) visitor).visit(this);
		else if (visitor instanceof SourceVisitor)
			((SourceVisitor) visitor).visit(this);
		else
			visitor.visit(this);
	}

	@Override
	public AbstractGTFeatureSource clone() {
		throw new NotImplementedException("");
	}

}
