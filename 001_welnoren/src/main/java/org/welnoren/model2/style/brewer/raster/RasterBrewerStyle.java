package org.welnoren.model2.style.brewer.raster;

import org.welnoren.model2.style.brewer.BrewerStyle;

/**
 * Brewer style of a raster source, classifying a band.
 */
public interface RasterBrewerStyle extends BrewerStyle {

	/**
	 * Whether colours blend between the class breaks instead of one colour per class.
	 */
	boolean isInterpolation();

}
