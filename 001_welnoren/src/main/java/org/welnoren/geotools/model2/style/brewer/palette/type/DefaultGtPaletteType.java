/*
 * Wraps a GeoTools palette type and supplies a localized display name for it. The name key is
 * chosen by comparing the wrapped type with the five ColorBrewer constants, in the same branch
 * order as the size lookup in GtPaletteUtils. Equality and hashing compare fields reflectively,
 * which here means the single wrapped type.
 */
package org.welnoren.geotools.model2.style.brewer.palette.type;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.i18n.WelnorenLocale;
import org.geotools.brewer.color.ColorBrewer;
import org.geotools.brewer.color.PaletteType;

public class DefaultGtPaletteType implements GtPaletteType {

    private final PaletteType paletteType;

    @Override
    public boolean equals(Object obj) {
        // Reflection covers the paletteType field, so two wrappers of the same type are equal and
        // share a hash.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public String getName() {
        // A type outside the five constants throws UnsupportedOperationException instead of
        // returning a name.
        if (paletteType.equals(ColorBrewer.ALL)) {
            return WelnorenLocale.getWelnorenString("All.feminine.text");
        } else if (paletteType.equals(ColorBrewer.SUITABLE_RANGED)) {
            return WelnorenLocale.getWelnorenString("Numerical.plural.text");
        } else if (paletteType.equals(ColorBrewer.SEQUENTIAL)) {
            return WelnorenLocale.getWelnorenString("Sequential.plural.text");
        } else if (paletteType.equals(ColorBrewer.DIVERGING)) {
            return WelnorenLocale.getWelnorenString("Diverging.plural.text");
        } else if (paletteType.equals(ColorBrewer.QUALITATIVE)) {
            return WelnorenLocale.getWelnorenString("Qualitative.plural.text");
        } else {
            throw new UnsupportedOperationException(String.format("Unknown palette type '%s'", paletteType.getName()));
        }
    }

    public DefaultGtPaletteType(PaletteType paletteType) {
        this.paletteType = paletteType;
    }

    @Override
    public PaletteType getPaletteType() {
        return paletteType;
    }

}
