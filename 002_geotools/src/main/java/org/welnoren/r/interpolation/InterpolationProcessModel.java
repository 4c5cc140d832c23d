package org.welnoren.r.interpolation;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.welnoren.model.process.FeaturableProcess;

/**
 * Settings of an interpolation of the values of a layer onto a grid.
 */
@RequiredArgsConstructor
public class InterpolationProcessModel {

	/**
	 * This is the only constructor argument, since grid is not final.
	 */
	@Getter
	private final FeaturableProcess featurableProcess;

	/**
	 * Cell size of the target grid, in units of the source reference system.
	 */
	@Setter
	private double grid;

}
