/*
 * Pairs an R polygons object with a JTS geometry, starting from either side. The Polygon and
 * MultiPolygon constructors build the R object through RPolygonsProvider and keep the given
 * geometry as is. The RPolygons constructor goes the other way and rebuilds the geometry from the
 * object's R variable through GeometryProvider, using the default JTS geometry factory. Every
 * route ends in the private constructor, which hands the R object to the decorator and stores the
 * geometry.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import org.welnoren.r2.packages.sp.polygons.RPolygons;
import org.welnoren.r2.packages.sp.polygons.RPolygonsDecorator;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.geotools.util.factory.FactoryRegistryException;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;

public class DefaultGTRPolygons extends RPolygonsDecorator implements GTRPolygons {

	private final Geometry geometry;

	public DefaultGTRPolygons(REngine rEngine, MultiPolygon multiPolygon, String id)
			throws REngineException, REXPMismatchException {

		this(RPolygonsProvider.getMultiPolygonRPolygons(rEngine, multiPolygon, id), multiPolygon);
	}

	public DefaultGTRPolygons(REngine rEngine, Polygon polygon, String id) throws REngineException, REXPMismatchException {

		this(RPolygonsProvider.getPolygonRPolygons(rEngine, polygon, id), polygon);
	}

	public DefaultGTRPolygons(REngine rEngine, RPolygons rPolygons)
			throws FactoryRegistryException, REXPMismatchException, REngineException {
		
		this(rPolygons,
				GeometryProvider.getPolygonsGeometry(rEngine, JTSFactoryFinder.getGeometryFactory(), rPolygons.getRVariable()));
	}

	/**
	 * The two values are stored exactly as passed; nothing here checks that they describe the same
	 * shapes.
	 */
	private DefaultGTRPolygons(RPolygons rPolygons, Geometry geometry) {

		super(rPolygons);
		this.geometry = geometry;
	}

	@Override
	public Geometry getGeometry() { return geometry; }
}
