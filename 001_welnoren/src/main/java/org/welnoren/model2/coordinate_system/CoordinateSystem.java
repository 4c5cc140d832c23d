package org.welnoren.model2.coordinate_system;

import net.sf.jga.fn.Visitable;

/**
 * A coordinate system of the model; visitors are told its kind through accept.
 */
public interface CoordinateSystem extends Visitable {
}
