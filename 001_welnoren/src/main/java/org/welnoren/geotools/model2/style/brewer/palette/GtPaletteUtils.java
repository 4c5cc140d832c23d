/*
 * Spring configuration, active only under the geotools profile, that builds palette beans from the
 * GeoTools ColorBrewer catalogue. The default palette wraps the Blues brewer palette. The palettes
 * bean lists the brewer palettes of one type that can supply a given class count, each wrapped in
 * DefaultGtPalette and sorted with GtPaletteComparator. The size beans return a fixed maximum
 * class count for each palette type.
 */
package org.welnoren.geotools.model2.style.brewer.palette;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.welnoren.geotools.model2.style.brewer.palette.type.GtPaletteType;
import org.geotools.brewer.color.BrewerPalette;
import org.geotools.brewer.color.ColorBrewer;
import org.geotools.brewer.color.PaletteType;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;

@Configuration
public class GtPaletteUtils {

	/**
	 * Brewer palette name looked up for the default palette bean.
	 */
	private static final String DEFAULT_SEQUENTIAL_PALETTE = "Blues";

	@Bean(name = "defaultPalette")
	@Lazy
	@Profile("geotools")
	public static GtPalette getDefaultPalette() {
		return new DefaultGtPalette(ColorBrewer.instance().getPalette(DEFAULT_SEQUENTIAL_PALETTE));
	}

	@Bean(name = "maxPaletteSize")
	@Lazy
	@Profile("geotools")
	public static int getMaxPaletteSize() {
		// Takes the ALL branch of the size lookup, so the result is 12.
		return getPaletteSize(ColorBrewer.ALL);
	}

	/**
	 * Prototype scope makes each request with a type and class count build a fresh sorted,
	 * immutable list.
	 */
	@Bean(name = "palettes")
	@Scope(value = "prototype")
	@Profile("geotools")
	public static List<GtPalette> getPalettes(GtPaletteType paletteType, int classes) {
		// Asks ColorBrewer for the palettes of this type that can provide the requested number of
		// classes.
		BrewerPalette palettes[] = ColorBrewer.instance().getPalettes(paletteType.getPaletteType(), classes);
		// Iterables.transform is lazy, so Lists.newArrayList makes the wrapping happen and yields
		// a mutable list that can be sorted.
		List<GtPalette> gtPalettes = Lists.newArrayList(Iterables.transform(Arrays.asList(palettes), toGTPalette()));
		Collections.sort(gtPalettes, new GtPaletteComparator());
		return ImmutableList.copyOf(gtPalettes);
	}

	@Bean(name = "paletteSize")
	@Scope(value = "prototype")
	@Profile("geotools")
	public static int getPaletteSize(GtPaletteType paletteType) {
		return getPaletteSize(paletteType.getPaletteType());
	}

	/**
	 * Maximum class count per brewer type: SEQUENTIAL gives 9, SUITABLE_RANGED and DIVERGING give
	 * 11, and ALL and QUALITATIVE give 12. Any other type throws UnsupportedOperationException.
	 */
	private static int getPaletteSize(PaletteType paletteType) {
		if (paletteType.equals(ColorBrewer.ALL)) {
			return 12;
		} else if (paletteType.equals(ColorBrewer.SUITABLE_RANGED)) {
			return 11;
		} else if (paletteType.equals(ColorBrewer.SEQUENTIAL)) {
			return 9;
		} else if (paletteType.equals(ColorBrewer.DIVERGING)) {
			return 11;
		} else if (paletteType.equals(ColorBrewer.QUALITATIVE)) {
			return 12;
		} else {
			throw new UnsupportedOperationException(String.format("Unknown palette type '%s'", paletteType.getName()));
		}
	}

	private static Function<BrewerPalette, GtPalette> toGTPalette() {
		return new Function<BrewerPalette, GtPalette>() {
			@Override
			public GtPalette apply(BrewerPalette brewerPalette) {
				return new DefaultGtPalette(brewerPalette);
			}
		};
	}

}
