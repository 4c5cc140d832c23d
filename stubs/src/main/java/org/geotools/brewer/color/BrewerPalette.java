/*
 * Stand-in for org.geotools.brewer.color.BrewerPalette (GeoTools gt-brewer, not served by the
 * registry): only the members this project calls. Hands on to a palette of the served
 * org.biojava:jcolorbrewer (org.jcolorbrewer.ColorBrewer) for name, description, colours and maximum
 * count.
 */
package org.geotools.brewer.color;

import java.awt.Color;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class BrewerPalette {

	private final org.jcolorbrewer.ColorBrewer palette;

	/** Kind of the palette (SEQUENTIAL, DIVERGING or QUALITATIVE), matched by ColorBrewer. */
	@Getter(AccessLevel.PACKAGE)
	private final PaletteType type;

	public String getName() {
		return palette.name();
	}

	public String getDescription() {
		return palette.getPaletteDescription();
	}

	public int getMaxColors() {
		return palette.getMaximumColorCount();
	}

	/**
	 * As GeoTools: fewer than 2 colours asked gives 2; more than the maximum fails (jcolorbrewer would
	 * interpolate them).
	 */
	public Color[] getColors(int length) {
		if (length > getMaxColors()) {
			throw new IllegalArgumentException(String.format("Palette '%s' has at most %d colours, %d asked",
					getName(), getMaxColors(), length));
		}
		return palette.getColorPalette(Math.max(length, 2));
	}

}
