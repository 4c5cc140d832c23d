/*
 * Spring configuration that, under the geotools profile, lazily exposes the list of palette types
 * to choose from.
 */
package org.welnoren.geotools.model2.style.brewer.palette.type;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.geotools.brewer.color.ColorBrewer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;

@Configuration
public class GtPaletteTypeUtils {

	@Bean(name = "availablePaletteTypes")
	@Lazy
	@Profile("geotools")
	public List<GtPaletteType> getAvailablePaletteTypes() {
		// Five types in a fixed order starting with ALL. Each has a name branch in
		// DefaultGtPaletteType and a size branch in GtPaletteUtils, so neither lookup throws for
		// them.
		return ImmutableList.of(new DefaultGtPaletteType(ColorBrewer.ALL),
				new DefaultGtPaletteType(ColorBrewer.SUITABLE_RANGED),
				new DefaultGtPaletteType(ColorBrewer.SEQUENTIAL), new DefaultGtPaletteType(ColorBrewer.DIVERGING),
				new DefaultGtPaletteType(ColorBrewer.QUALITATIVE));
	}

}
