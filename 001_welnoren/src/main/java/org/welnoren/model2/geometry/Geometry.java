package org.welnoren.model2.geometry;

import net.sf.jga.fn.Visitable;

/**
 * A model geometry; visitors are told its type through accept.
 */
public interface Geometry extends Visitable {
}
