/*
 * Adapts a GeoTools brewer palette to the program's Palette type, passing the colors, the maximum
 * class count and the name through to the wrapped palette.
 */
package org.welnoren.geotools.model2.style.brewer.palette;

import com.google.common.collect.ImmutableList;

import java.awt.Color;
import java.util.List;

import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.geotools.brewer.color.BrewerPalette;

public class DefaultGtPalette implements GtPalette {

    private final BrewerPalette brewerPalette;

    /**
     * Equality goes by name alone and accepts any Palette, so two different implementations with
     * the same name are equal; hashCode hashes that same name to stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Palette && getName().equals(((Palette) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public List<Color> getColors(int classes) {
        // The brewer colors are copied into an immutable list, so callers cannot alter them.
        return ImmutableList.copyOf(brewerPalette.getColors(classes));
    }

    public int getMaxColors() {
        return brewerPalette.getMaxColors();
    }

    @Override
    public String getName() {
        // The brewer description serves as the name, and equality and hashing rely on it.
        return brewerPalette.getDescription();
    }

    public DefaultGtPalette(BrewerPalette brewerPalette) {
        this.brewerPalette = brewerPalette;
    }

    @Override
    public BrewerPalette getBrewerPalette() {
        return brewerPalette;
    }

}
