package org.welnoren.model2.style;

import net.sf.jga.fn.Visitable;

/**
 * A style of the model; implementations call {@code ((StyleVisitor) visitor).visit(this)} when the
 * visitor is a {@link StyleVisitor}.
 */
public interface Style extends Visitable {
}
