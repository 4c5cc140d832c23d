/*
 * Multi-line geometry; it adds no members to Geometry.
 */
package org.welnoren.model2.geometry.multi.line;

import org.welnoren.model2.geometry.Geometry;

public interface MultiLine extends Geometry {
}
