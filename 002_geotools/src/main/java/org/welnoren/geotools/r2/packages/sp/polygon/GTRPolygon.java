/*
 * Adds a JTS line string view to an R polygon.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import org.welnoren.r2.packages.sp.polygon.RPolygon;
import org.locationtech.jts.geom.LineString;

public interface GTRPolygon extends RPolygon {

	LineString getLineString();
}
