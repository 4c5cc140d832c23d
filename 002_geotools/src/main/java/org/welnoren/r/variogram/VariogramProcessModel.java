package org.welnoren.r.variogram;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.welnoren.model.process.FeaturableProcess;

/**
 * Settings of a variogram of the values of a layer.
 */
@RequiredArgsConstructor
public class VariogramProcessModel {

	/**
	 * Required and fixed at construction.
	 */
	@Getter
	private final FeaturableProcess featurableProcess;

}
