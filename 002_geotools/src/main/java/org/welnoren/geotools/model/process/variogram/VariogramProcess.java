package org.welnoren.geotools.model.process.variogram;

import org.welnoren.geotools.model.process.FeaturableProcess;

/**
 * Variogram of the values of a GeoTools layer.
 */
public interface VariogramProcess {

	/**
	 * The process whose source layer supplies the variogram values.
	 */
	FeaturableProcess getFeaturableProcess();

}
