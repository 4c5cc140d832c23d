/*
 * Turns one polygon's R coordinate data, a list of numeric matrices, into a JTS Polygon. The first
 * matrix becomes the shell and the remaining matrices become holes, in list order.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.function.Function;

import lombok.SneakyThrows;

import org.welnoren.jts.geom.linear_ring.JTSLinearRingUtils;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Polygon;
import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.RList;
import org.util.r.rosuda.REngine.RListUtils;

public class PolygonProvider {

	public static Polygon getPolygon(GeometryFactory geometryFactory, Object polygonCoords) throws REXPMismatchException {

		// Input that is not an REXP list throws UnsupportedOperationException.
		if (polygonCoords instanceof REXP) {

			REXP rexpPolygonCoords = (REXP) polygonCoords;

			if (rexpPolygonCoords.isList()) {

				RList polygonCoordsList = rexpPolygonCoords.asList();

				List<double[][]> coords = RListUtils.rListStream(polygonCoordsList).map(toCoord())
						.collect(ImmutableList.toImmutableList());

				// An empty list makes coords.get(0) throw IndexOutOfBoundsException.
				LinearRing shell = JTSLinearRingUtils.getLinearRing(geometryFactory, coords.get(0));

				// Iterables.skip passes on every matrix after the first, so a list holding one
				// matrix gives an empty hole array.
				LinearRing[] holes = JTSLinearRingUtils
						.getLinearRings(geometryFactory, Iterables.skip(coords, 1))
						.toArray(LinearRing[]::new);

				return geometryFactory.createPolygon(shell, holes);
			} else {
				throw new UnsupportedOperationException();
			}
		} else {
			throw new UnsupportedOperationException();
		}
	}

	private static Function<Object, double[][]> toCoord() {

		return new Function<Object, double[][]>() {

			@Override
			@SneakyThrows
			public double[][] apply(Object polygonCoords) {

				// Each element must be a numeric REXP read through asDoubleMatrix; anything else
				// throws UnsupportedOperationException. SneakyThrows lets REXPMismatchException
				// escape the Function.
				if (polygonCoords instanceof REXP) {

					REXP rexpPolygonCoords = (REXP) polygonCoords;

					if (rexpPolygonCoords.isNumeric()) {

						return rexpPolygonCoords.asDoubleMatrix();
					} else {
						throw new UnsupportedOperationException();
					}
				} else {
					throw new UnsupportedOperationException();
				}
			}
		};
	}
}
