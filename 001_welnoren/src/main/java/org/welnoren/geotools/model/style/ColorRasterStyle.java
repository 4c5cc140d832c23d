package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.welnoren.model.style.ColoredBreak;
import org.geotools.styling.RasterSymbolizer;
import org.opengis.coverage.grid.GridCoverage;

/**
 * Raster style colouring one band from colored breaks (as ColoredBreakFunctor makes them), sorted
 * by ascending value; type is a ColorMap type constant.
 */
@XStreamAlias(value = "color_raster_style")
@RequiredArgsConstructor
public class ColorRasterStyle extends RasterStyle {
	private final List<ColoredBreak> coloredBreaks;
	@XStreamAsAttribute
	private final int band;
	@XStreamAsAttribute
	private final int type;
	@XStreamAsAttribute
	private final double opacity;

	@Override
	protected RasterSymbolizer createSymbolizer(GridCoverage coverage) {
		// The coverage is not used. The symbolizer depends only on the stored breaks, band, type
		// and opacity.
		return SymbolizerUtils.createRasterSymbolizer(coloredBreaks, band, type,
				opacity);
	}
}
