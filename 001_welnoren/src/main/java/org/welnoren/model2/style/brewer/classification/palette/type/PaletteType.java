package org.welnoren.model2.style.brewer.classification.palette.type;

/**
 * A kind of palettes (sequential, diverging...), by display name.
 */
public interface PaletteType {

	/**
	 * Name shown for this kind of palettes.
	 */
	String getName();

}
