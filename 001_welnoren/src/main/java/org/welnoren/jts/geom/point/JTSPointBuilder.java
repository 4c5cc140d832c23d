/*
 * Builds a JTS point from a factory and a coordinate. The static entry points set the factory
 * first, then point or coordinate supplies the position, and build makes the point.
 */
package org.welnoren.jts.geom.point;

import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.model2.geometry.point.Point;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * Mutable builder; factory and coordinate can be set in any order before build().
 */
public class JTSPointBuilder {

	private GeometryFactory factory;
	private Coordinate coordinate;

	public static JTSPointBuilder getJTSPointBuilder() {
		// Null hints ask JTSFactoryFinder for its default geometry factory.
		return new JTSPointBuilder().factory(JTSFactoryFinder.getGeometryFactory(null));
	}

	public static JTSPointBuilder getJTSPointBuilder(GeometryFactory factory) {
		// Builds the default builder first, then replaces its factory. A null argument leaves the
		// factory null, and build then throws a NullPointerException.
		return getJTSPointBuilder().factory(factory);
	}

	public org.locationtech.jts.geom.Point build() {
		// A coordinate that was never set stays null, and JTS then makes an empty point.
		return factory.createPoint(coordinate);
	}

	public JTSPointBuilder point(Point point) {
		// Only the model point's position is carried over, as a JTS coordinate.
		return coordinate(JTSCoordinateUtils.getJTSCoordinate(point));
	}

	public JTSPointBuilder factory(GeometryFactory factory) {
		this.factory = factory;
		return this;
	}

	public JTSPointBuilder coordinate(Coordinate coordinate) {
		this.coordinate = coordinate;
		return this;
	}
}
