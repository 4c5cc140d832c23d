/*
 * Builds an R polygon from a closed, simple JTS line string. The coordinates are copied into a
 * temporary two-column R matrix, the R polygon is created from that matrix, and the temporary
 * variable is then removed.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nullable;

import org.welnoren.jts.geom.coordinate.JTSCoordinateUtils;
import org.welnoren.r2.packages.sp.polygon.DefaultRPolygon;
import org.welnoren.r2.packages.sp.polygon.RPolygon;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineString;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.RBaseCmdUtils;
import org.util.r2.rengine.REngineUtils;
import org.util.text.DoubleFormat;

public class RPolygonProvider {

	public static GTRPolygon getLineStringRPolygon(REngine rEngine,
			final LineString lineString, @Nullable final Boolean isHole) throws REngineException,
			REXPMismatchException {
		// Both checks run before any R call. Their failure messages list the 2D coordinates,
		// formatted with DoubleFormat.
		Preconditions.checkArgument(lineString.isClosed(),
				String.format("The polygon with coordinates %s is not closed",
						JTSCoordinateUtils.get2DCoordinates(
								lineString.getCoordinates(),
								new DoubleFormat())));
		Preconditions.checkArgument(lineString.isSimple(),
				String.format("The polygon with coordinates %s is not a simple polygon",
						JTSCoordinateUtils.get2DCoordinates(
								lineString.getCoordinates(),
								new DoubleFormat())));
		List<Coordinate> coordinates = ImmutableList.copyOf(lineString
				.getCoordinates());
		RVariable rCoordinates = getRCoordinates(rEngine, coordinates);
		// The R polygon and its wrapper are both built inside the try block, so the temporary
		// variable is removed even when either of them fails.
		try {
			RPolygon rPolygon = new DefaultRPolygon(rEngine, rCoordinates, isHole);
			return new DefaultGTRPolygon(rPolygon);
		} finally {
			if (rCoordinates != null) {
				rCoordinates.remove();
			}
		}
	}

	private static RVariable getRCoordinates(REngine rEngine,
			List<Coordinate> coordinates) throws REngineException {
		RVariable rCoordinates = new RTemporaryVariable(rEngine, "coordinates");
		List<Double> xs = JTSCoordinateUtils.getXs(coordinates);
		List<Double> ys = JTSCoordinateUtils.getYs(coordinates);
		// Evaluates an assignment of the form name <- cbind(c(xs), c(ys)), which gives one row per
		// coordinate with x in the first column and y in the second. For example, a closed
		// triangle stored as four points gives a 4 by 2 matrix. Only x and y are sent, so any z
		// value is not carried over.
		REngineUtils.parseAndEval(rEngine, 
				String.format(
				"%s <- cbind(%s, %s)",
				RConvertUtils.rConvert(rCoordinates), 
				RBaseCmdUtils.cCmd(xs), 
				RBaseCmdUtils.cCmd(ys)));
		return rCoordinates;
	}
}
