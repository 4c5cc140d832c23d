package org.welnoren.model2.source;

import net.sf.jga.fn.Visitable;

/**
 * Any source of the model: a layer of features or a raster. Sources are visited to reach their
 * concrete type.
 */
public interface Source extends Visitable {

}
