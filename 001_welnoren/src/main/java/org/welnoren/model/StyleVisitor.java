package org.welnoren.model;

import net.sf.jga.fn.Visitor;

import org.welnoren.model.style.DefaultRasterStyle;
import org.welnoren.model.style.DefaultStyle;

/**
 * Visitor of the v1 style models; GeoTools subclasses reach the overload of their base model.
 */
public interface StyleVisitor extends Visitor {

	/**
	 * Style models cast any visitor to this type, so other visitors throw.
	 */
	void visit(DefaultStyle style);

	void visit(DefaultRasterStyle style);

}
