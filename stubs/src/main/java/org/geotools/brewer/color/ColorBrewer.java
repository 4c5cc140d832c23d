/*
 * Stand-in for org.geotools.brewer.color.ColorBrewer (GeoTools gt-brewer, not served by the registry):
 * only the members this project calls. Hands on to the served org.biojava:jcolorbrewer
 * (org.jcolorbrewer.ColorBrewer) for the sequential, diverging and qualitative ColorBrewer palettes;
 * its HSV palettes, which are not ColorBrewer palettes, are left out as in GeoTools.
 */
package org.geotools.brewer.color;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class ColorBrewer {

	public static final PaletteType ALL = new PaletteType("ALL");
	public static final PaletteType SUITABLE_RANGED = new PaletteType("SUITABLE_RANGED");
	public static final PaletteType SEQUENTIAL = new PaletteType("SEQUENTIAL");
	public static final PaletteType DIVERGING = new PaletteType("DIVERGING");
	public static final PaletteType QUALITATIVE = new PaletteType("QUALITATIVE");

	private static final ColorBrewer INSTANCE = new ColorBrewer();

	private final List<BrewerPalette> palettes = Stream.of(
			toPalettes(org.jcolorbrewer.ColorBrewer.getSequentialColorPalettes(false), SEQUENTIAL),
			toPalettes(org.jcolorbrewer.ColorBrewer.getDivergingColorPalettes(false), DIVERGING),
			toPalettes(org.jcolorbrewer.ColorBrewer.getQualitativeColorPalettes(false), QUALITATIVE))
			.flatMap(s -> s).filter(p -> !p.getName().startsWith("hsv")).collect(Collectors.toList());

	private static Stream<BrewerPalette> toPalettes(org.jcolorbrewer.ColorBrewer[] palettes, PaletteType type) {
		return Arrays.stream(palettes).map(p -> new BrewerPalette(p, type));
	}

	/** All palettes loaded. */
	public static ColorBrewer instance() {
		return INSTANCE;
	}

	/** ALL matches every palette, SUITABLE_RANGED the sequential and diverging ones. */
	private static boolean isMatch(PaletteType type, BrewerPalette palette) {
		return type.equals(ALL) || type.equals(palette.getType())
				|| type.equals(SUITABLE_RANGED) && !palette.getType().equals(QUALITATIVE);
	}

	public BrewerPalette getPalette(String name) {
		return palettes.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
	}

	public BrewerPalette[] getPalettes(PaletteType type) {
		return getPalettes(type, -1);
	}

	/** Palettes of the type offering at least {@code numClasses} colours (any count when -1). */
	public BrewerPalette[] getPalettes(PaletteType type, int numClasses) {
		return palettes.stream().filter(p -> isMatch(type, p) && p.getMaxColors() >= numClasses)
				.toArray(BrewerPalette[]::new);
	}

}
