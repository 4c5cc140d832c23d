/*
 * Feature source for point data held as an R data frame. The GeoTools side is an in-memory
 * SimpleFeatureSource over the data frame's feature collection. Each constructor builds a data
 * frame and hands it to the first one, which derives the feature source from it. accept sends the
 * visitor to the first matching visitor type.
 */
package org.welnoren.geotools.r2.model2.source.feature.point;

import java.io.IOException;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.NotImplementedException;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.feature.AbstractGTRFeatureSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.geotools.r2.packages.sp.spatial.points.data_frame.DefaultGTRSpatialPointsDataFrame;
import org.welnoren.geotools.r2.packages.sp.spatial.points.data_frame.GTRSpatialPointsDataFrame;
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
 * Named Spring bean that is active only under the geotools profile, with a new instance for each
 * lookup because of prototype scope.
 */
@Component("spatialPointsDataFrameSource")
@Scope("prototype")
@Profile(value = { "geotools" })
public class DefaultGTRSpatialPointsDataFrameSource extends
		AbstractGTRFeatureSource implements GTRSpatialPointsDataFrameSource {

	public DefaultGTRSpatialPointsDataFrameSource(
			GTRSpatialPointsDataFrame gtrSpatialPointsDataFrame) {
		// The data frame gives the parent its engine and R variable, and its feature collection
		// becomes the SimpleFeatureSource through DataUtilities.source.
		super(
				gtrSpatialPointsDataFrame,
				DataUtilities.source(gtrSpatialPointsDataFrame
						.getSimpleFeatureCollection()));
	}

	public DefaultGTRSpatialPointsDataFrameSource(REngine rEngine,
			RVariable rSpatialPointsDataFrame, String name)
			throws NoSuchAuthorityCodeException, IOException,
			FactoryException {
		// Builds the data frame from an R variable and a name given by the caller.
		this(new DefaultGTRSpatialPointsDataFrame(rEngine,
				rSpatialPointsDataFrame, name));
	}

	public DefaultGTRSpatialPointsDataFrameSource(REngine rEngine,
			SimpleFeatureSource simpleFeatureSource) throws IOException,
			REngineException, FactoryException, REXPMismatchException {
		// Builds the data frame from a GeoTools source's features, so an IOException from
		// getFeatures stops construction before any data frame is made.
		this(new DefaultGTRSpatialPointsDataFrame(rEngine,
				simpleFeatureSource.getFeatures()));
	}

	@Override
	public void accept(Visitor visitor) {
		// Checks run from the most specific visitor type down: GTR, then GT, then R, then plain
		// source, with the generic visit as the last fallback.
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
