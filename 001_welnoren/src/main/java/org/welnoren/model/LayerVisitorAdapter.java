package org.welnoren.model;

import net.sf.jga.fn.Visitable;

import org.welnoren.model.layer.ShapefileLayer;
import org.welnoren.model2.layer.contour.ContourLayer;

/**
 * Does nothing on every layer; subclasses override the overloads they need.
 */
public class LayerVisitorAdapter implements LayerVisitor {

	@Override
	public void visit(ContourLayer contourLayer) {
	}

	@Override
	public void visit(ShapefileLayer shapefileLayer) {
	}

	/**
	 * ShapefileLayer never reaches this on a LayerVisitor; it calls visit(ShapefileLayer).
	 */
	@Override
	public void visit(Visitable visitable) {
	}

}
