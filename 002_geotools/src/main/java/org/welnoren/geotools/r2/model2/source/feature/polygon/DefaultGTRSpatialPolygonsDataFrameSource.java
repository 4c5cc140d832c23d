/*
 * Wraps an R SpatialPolygonsDataFrame as a GeoTools feature source, registered as a prototype
 * Spring bean under the "geotools" profile. Both convenience constructors build a
 * DefaultGTRSpatialPolygonsDataFrame, either from an R variable plus a name or from the features
 * of a GeoTools SimpleFeatureSource. Both then delegate to the primary constructor, which hands
 * the wrapper and a feature source built over its collection to the superclass. accept dispatches
 * a visitor to one matching visitor interface.
 */
package org.welnoren.geotools.r2.model2.source.feature.polygon;

import java.io.IOException;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.NotImplementedException;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.feature.AbstractGTRFeatureSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.geotools.r2.packages.sp.spatial.polygons.data_frame.DefaultGTRSpatialPolygonsDataFrame;
import org.welnoren.geotools.r2.packages.sp.spatial.polygons.data_frame.GTRSpatialPolygonsDataFrame;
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

@Component("spatialPolygonsDataFrameSource")
@Scope("prototype")
@Profile("geotools")
public class DefaultGTRSpatialPolygonsDataFrameSource extends
		AbstractGTRFeatureSource implements GTRSpatialPolygonsDataFrameSource {

	public DefaultGTRSpatialPolygonsDataFrameSource(
			GTRSpatialPolygonsDataFrame gtrSpatialPolygonsDataFrame)
			throws IOException {
		// DataUtilities.source turns the wrapper's SimpleFeatureCollection into a
		// SimpleFeatureSource, so the superclass receives both the R-side wrapper and a GeoTools
		// view of its features.
		super(gtrSpatialPolygonsDataFrame, DataUtilities
				.source(gtrSpatialPolygonsDataFrame
						.getSimpleFeatureCollection()));
	}

	public DefaultGTRSpatialPolygonsDataFrameSource(REngine rEngine,
			RVariable rSpatialPolygonsDataFrame, String name)
			throws IOException, NoSuchAuthorityCodeException, FactoryException {
		this(new DefaultGTRSpatialPolygonsDataFrame(rEngine,
				rSpatialPolygonsDataFrame, name));
	}

	public DefaultGTRSpatialPolygonsDataFrameSource(REngine rEngine,
			SimpleFeatureSource simpleFeatureSource) throws IOException,
			REngineException, FactoryException, REXPMismatchException {
		// getFeatures() is read once here, and the resulting collection is converted into a new R
		// object; an IOException from reading the features propagates to the caller.
		this(new DefaultGTRSpatialPolygonsDataFrame(rEngine,
				simpleFeatureSource.getFeatures()));
	}

	@Override
	public AbstractGTFeatureSource clone() {
		throw new NotImplementedException("");
	}

	public void accept(Visitor visitor) {
		// The checks run in a fixed order and the first matching interface wins, so a visitor
		// implementing several of them gets exactly one visit call.
		if (visitor instanceof GTRSourceVisitor) {
			((GTRSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof RSourceVisitor) {
			((RSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit(this);
		} else {
			// Any other visitor falls back to the generic visit method of Visitor.
			visitor.visit(this);
		}
	}

}
