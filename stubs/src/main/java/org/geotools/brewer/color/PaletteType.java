/*
 * Stand-in for org.geotools.brewer.color.PaletteType (GeoTools gt-brewer, not served by the registry):
 * only the members this project calls. A named palette kind with value equality; the matching of
 * palettes against a type lives in the ColorBrewer stand-in.
 */
package org.geotools.brewer.color;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class PaletteType {

	private final String name;

}
