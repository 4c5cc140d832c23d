package org.welnoren.model.style;

import net.sf.jga.fn.Visitable;
import net.sf.jga.fn.Visitor;

import org.welnoren.model.StyleVisitor;

/**
 * Feature style model with no settings: the implementation picks a default look for the layer.
 */
public class DefaultStyle implements Visitable {

	/**
	 * Throws ClassCastException for any visitor that is not a StyleVisitor.
	 */
	@Override
	public void accept(Visitor visitor) {
		((StyleVisitor) visitor).visit(this);
	}
}
