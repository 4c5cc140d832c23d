/*
 * An R polygons object that also exposes its JTS geometry.
 */
package org.welnoren.geotools.r2.packages.sp.polygons;

import org.welnoren.r2.packages.sp.polygons.RPolygons;
import org.locationtech.jts.geom.Geometry;

public interface GTRPolygons extends RPolygons {

	Geometry getGeometry();
}
