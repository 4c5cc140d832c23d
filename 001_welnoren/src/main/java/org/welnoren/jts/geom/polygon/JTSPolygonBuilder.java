/*
 * Fluent builder that turns a shell ring and optional hole rings into a JTS polygon through a
 * geometry factory, which defaults to the one GeoTools finds with no hints.
 */
package org.welnoren.jts.geom.polygon;

import org.welnoren.jts.geom.linear_ring.JTSLinearRingUtils;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;

public class JTSPolygonBuilder {

	private GeometryFactory factory;
	private LinearRing shell;
	private LinearRing[] holes;

	public static JTSPolygonBuilder getJTSPolygonBuilder() {
		return new JTSPolygonBuilder().factory(JTSFactoryFinder.getGeometryFactory(null));
	}

	public static JTSPolygonBuilder getJTSPolygonBuilder(GeometryFactory factory) {
		return getJTSPolygonBuilder().factory(factory);
	}

	public Polygon build() {
		// Holes stay null unless set; JTS treats null holes as none, giving a polygon with just
		// the shell.
		return factory.createPolygon(shell, holes);
	}

	/**
	 * Reads the factory while making the rings, so a factory set after this call changes only
	 * build, not the rings already made.
	 */
	public JTSPolygonBuilder polygon(org.welnoren.model2.geometry.polygon.Polygon polygon) {
		return 
			shell(JTSLinearRingUtils.getJTSLinearRing(factory, polygon)).
			holes(JTSLinearRingUtils.getJTSLinearRingArray(factory, polygon.getHoles()));
	}
	
	public JTSPolygonBuilder factory(GeometryFactory factory) {
		this.factory = factory;
		return this;
	}

	public JTSPolygonBuilder shell(LinearRing shell) {
		this.shell = shell;
		return this;
	}

	public JTSPolygonBuilder holes(LinearRing[] holes) {
		this.holes = holes;
		return this;
	}
}
