/*
 * Wraps a source featurable in a FeaturableProcessModel for the inherited variogram model, and
 * narrows the returned process to a FeaturableProcess.
 */
package org.welnoren.geotools.r.model.process.variogram;

import org.welnoren.geotools.model.Featurable;
import org.welnoren.geotools.model.process.FeaturableProcess;
import org.welnoren.geotools.model.process.FeaturableProcessModel;
import org.welnoren.geotools.model.process.variogram.VariogramProcess;

public class VariogramProcessModel extends
		org.welnoren.r.variogram.VariogramProcessModel implements
		VariogramProcess {

	public VariogramProcessModel(Featurable sourceFeaturable) {
		super(new FeaturableProcessModel(sourceFeaturable));
	}

	@Override
	public FeaturableProcess getFeaturableProcess() {
		return (FeaturableProcess) super.getFeaturableProcess();
	}

}
