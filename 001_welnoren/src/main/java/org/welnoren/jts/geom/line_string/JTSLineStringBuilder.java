/*
 * Fluent builder that collects a GeometryFactory and a Coordinate array and turns them into a JTS
 * LineString on build. Coordinates come either raw or from a model Line or points via
 * JTSCoordinateUtils. Every setter overwrites the earlier value, so the last call wins.
 */
package org.welnoren.jts.geom.line_string;

import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.point.Point;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;

public class JTSLineStringBuilder {

	private GeometryFactory factory;
	private Coordinate[] coordinates;

	public static JTSLineStringBuilder getJTSLineStringBuilder() {
		// Passing null hints asks GeoTools for its default geometry factory.
		return new JTSLineStringBuilder().factory(JTSFactoryFinder.getGeometryFactory(null));
	}

	public static JTSLineStringBuilder getJTSLineStringBuilder(GeometryFactory factory) {
		// Creates the default factory first and then replaces it with the given one.
		return getJTSLineStringBuilder().factory(factory);
	}

	public LineString build() {
		// Uses whatever factory and coordinates were set last, so one builder can produce several
		// line strings.
		return factory.createLineString(coordinates);
	}

	public JTSLineStringBuilder line(Line line) {
		return coordinates(JTSCoordinateUtils.getJTSCoordinates(line));
	}

	public JTSLineStringBuilder points(Point... points) {
		return coordinates(JTSCoordinateUtils.getJTSCoordinates(points));
	}

	public JTSLineStringBuilder factory(GeometryFactory factory) {
		this.factory = factory;
		return this;
	}

	public JTSLineStringBuilder coordinates(Coordinate[] coordinates) {
		this.coordinates = coordinates;
		return this;
	}

}
