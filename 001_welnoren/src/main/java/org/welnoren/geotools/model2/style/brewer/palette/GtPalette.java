/*
 * Extends the generic palette with access to the GeoTools brewer palette it is built on.
 */
package org.welnoren.geotools.model2.style.brewer.palette;

import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.geotools.brewer.color.BrewerPalette;

public interface GtPalette extends Palette {

    BrewerPalette getBrewerPalette();

}
