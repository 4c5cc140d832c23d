package org.welnoren.model2.layer.contour;

import org.welnoren.model2.layer.Layer;

/**
 * Layer of contour lines; a LayerVisitor receives it through visit(ContourLayer).
 */
public interface ContourLayer extends Layer {

}
