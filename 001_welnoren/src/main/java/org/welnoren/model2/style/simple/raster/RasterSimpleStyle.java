package org.welnoren.model2.style.simple.raster;

import java.awt.Color;

import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.Style;

/**
 * Style painting a band as a ramp from a start colour at its minimum to an end colour at its maximum.
 */
public interface RasterSimpleStyle extends Style {

	Color getStartColor();

	Color getEndColor();

	Band getBand();

	/**
	 * Opacity of the ramp, where 1.0 means fully opaque.
	 */
	double getOpacity();

}
