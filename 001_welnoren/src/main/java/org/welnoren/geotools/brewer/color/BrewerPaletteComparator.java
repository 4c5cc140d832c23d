/*
 * Sort order for GeoTools Brewer palettes.
 */
package org.welnoren.geotools.brewer.color;

import java.util.Comparator;

import org.geotools.brewer.color.BrewerPalette;

/**
 * Orders palettes by name, ignoring case.
 */
public class BrewerPaletteComparator implements Comparator<BrewerPalette> {

	@Override
	public int compare(BrewerPalette lhs, BrewerPalette rhs) {
		// Names differing only in case, such as "Blues" and "blues", compare as 0.
		return String.CASE_INSENSITIVE_ORDER.compare(lhs.getName(), rhs.getName());
	}

}
