package org.welnoren.model;

import net.sf.jga.fn.Visitor;

import org.welnoren.model.layer.ShapefileLayer;
import org.welnoren.model2.layer.contour.ContourLayer;

/**
 * One overload per layer type; layers call the overload of their own type.
 */
public interface LayerVisitor extends Visitor {

	/**
	 * A new layer type needs an overload here and in LayerVisitorAdapter.
	 */
	void visit(ContourLayer contourLayer);

	void visit(ShapefileLayer shapefileLayer);

}
