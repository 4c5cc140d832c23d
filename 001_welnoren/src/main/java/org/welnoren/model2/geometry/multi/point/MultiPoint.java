/*
 * Multi-point geometry; it adds no members to Geometry.
 */
package org.welnoren.model2.geometry.multi.point;

import org.welnoren.model2.geometry.Geometry;

public interface MultiPoint extends Geometry {
}
