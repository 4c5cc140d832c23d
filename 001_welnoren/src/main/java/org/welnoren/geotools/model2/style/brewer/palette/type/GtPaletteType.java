/*
 * Ties the program's palette type abstraction to the GeoTools palette type it represents.
 */
package org.welnoren.geotools.model2.style.brewer.palette.type;

import org.welnoren.model2.style.brewer.classification.palette.type.PaletteType;

public interface GtPaletteType extends PaletteType {

	/**
	 * Fully qualified because the simple name PaletteType already refers to the imported parent
	 * interface.
	 */
	org.geotools.brewer.color.PaletteType getPaletteType();

}
