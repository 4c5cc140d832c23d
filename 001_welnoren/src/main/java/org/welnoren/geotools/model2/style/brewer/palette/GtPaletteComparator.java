/*
 * Orders palettes by handing their underlying brewer palettes to BrewerPaletteComparator.
 */
package org.welnoren.geotools.model2.style.brewer.palette;

import java.util.Comparator;

import org.welnoren.geotools.brewer.color.BrewerPaletteComparator;

public class GtPaletteComparator implements Comparator<GtPalette> {

    @Override
    public int compare(GtPalette lhs, GtPalette rhs) {
        // A new BrewerPaletteComparator is created for every comparison.
        BrewerPaletteComparator brewerPaletteComparator = new BrewerPaletteComparator();
        return brewerPaletteComparator.compare(lhs.getBrewerPalette(), rhs.getBrewerPalette());
    }

}
