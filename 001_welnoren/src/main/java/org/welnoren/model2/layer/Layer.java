package org.welnoren.model2.layer;

import net.sf.jga.fn.Visitable;

/**
 * Map layer. Layers are cache keys, so implementations compare by value.
 */
public interface Layer extends Visitable {

	/**
	 * Name of the layer; the concrete layer type is reached by visiting, not by casting.
	 */
	String getName();

}
