package org.welnoren.model;

import org.welnoren.model2.layer.Layer;

/**
 * Layer made of features.
 */
public interface Featurable extends Layer {

}
