package org.welnoren.model.process;

/**
 * A process run on the features of a layer.
 */
public interface FeaturableProcess {

}
