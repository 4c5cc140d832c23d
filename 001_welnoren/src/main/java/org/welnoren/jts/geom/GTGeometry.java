/*
 * Model geometry that can also hand out its JTS geometry.
 */
package org.welnoren.jts.geom;

import org.welnoren.model2.geometry.Geometry;

public interface GTGeometry extends Geometry {
	org.locationtech.jts.geom.Geometry getJTSGeometry();
}
