/*
 * Fluent builder for a JTS LinearRing from a factory and a Coordinate array. Only the polygon path
 * closes the ring by repeating the first coordinate. Arrays passed through coordinates are used as
 * given, and JTS rejects a ring whose first and last points differ.
 */
package org.welnoren.jts.geom.linear_ring;

import org.apache.commons.lang3.ArrayUtils;
import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.model2.geometry.polygon.Polygon;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;

public class JTSLinearRingBuilder {

	private GeometryFactory factory;
	private Coordinate[] coordinates;

	public static JTSLinearRingBuilder getJTSLinearRingBuilder() {
		return new JTSLinearRingBuilder().factory(JTSFactoryFinder.getGeometryFactory(null));
	}

	public static JTSLinearRingBuilder getJTSLinearRingBuilder(GeometryFactory factory) {
		return getJTSLinearRingBuilder().factory(factory);
	}

	public LinearRing build() {
		return factory.createLinearRing(coordinates);
	}

	// Closes the ring by appending the first coordinate when it differs from the last one
	private Coordinate[] getClosedCoordinates(Coordinate[] coordinates) {
		// Coordinate equality compares X and Y only, so A,B,C,A is kept while A,B,C becomes a new
		// array A,B,C,A; an empty array throws ArrayIndexOutOfBoundsException.
		return coordinates[0].equals(coordinates[coordinates.length - 1]) ? coordinates
				: ArrayUtils.add(coordinates, coordinates[0]);
	}

	public JTSLinearRingBuilder polygon(Polygon polygon) {
		return coordinates(getClosedCoordinates(JTSCoordinateUtils.getJTSCoordinates(polygon)));
	}

	public JTSLinearRingBuilder factory(GeometryFactory factory) {
		this.factory = factory;
		return this;
	}

	public JTSLinearRingBuilder coordinates(Coordinate[] coordinates) {
		this.coordinates = coordinates;
		return this;
	}

}
