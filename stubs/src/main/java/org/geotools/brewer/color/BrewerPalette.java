/*
 * Stand-in for org.geotools.brewer.color.BrewerPalette (GeoTools gt-brewer, not served by the
 * registry): only the members this project calls. Hands on to a palette of the served
 * org.biojava:jcolorbrewer (org.jcolorbrewer.ColorBrewer) for name, description, colours and maximum
 * count. jcolorbrewer's Paired and Set3 stop at 11 colours: their twelfth, as ColorBrewer publishes
 * it, is added here.
 */
package org.geotools.brewer.color;

import java.awt.Color;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.ArrayUtils;

@RequiredArgsConstructor(access = AccessLevel.PACKAGE)
public class BrewerPalette {

	private static final Map<String, Color> TWELFTH_COLORS = Map.of("Paired", new Color(177, 89, 40), "Set3",
			new Color(255, 237, 111));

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
		return palette.getMaximumColorCount() + (TWELFTH_COLORS.containsKey(getName()) ? 1 : 0);
	}

	/**
	 * As GeoTools: fewer than 2 colours asked gives 2; more than the maximum fails (jcolorbrewer would
	 * interpolate them); twelve colours of Paired or Set3 are their eleven plus the twelfth.
	 */
	public Color[] getColors(int length) {
		if (length > getMaxColors()) {
			throw new IllegalArgumentException(String.format("Palette '%s' has at most %d colours, %d asked",
					getName(), getMaxColors(), length));
		}
		Color[] colors = palette.getColorPalette(Math.max(Math.min(length, palette.getMaximumColorCount()), 2));
		return length > colors.length ? ArrayUtils.add(colors, TWELFTH_COLORS.get(getName())) : colors;
	}

}
