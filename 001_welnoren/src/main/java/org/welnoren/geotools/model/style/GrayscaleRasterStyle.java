package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.RequiredArgsConstructor;

import org.geotools.styling.RasterSymbolizer;
import org.opengis.coverage.grid.GridCoverage;

/**
 * Raster style shading one band from black at its minimum to white at its maximum.
 */
@XStreamAlias(value = "grayscale_raster_style")
@RequiredArgsConstructor
public class GrayscaleRasterStyle extends RasterStyle {
	@XStreamAsAttribute
	private final int band;
	@XStreamAsAttribute
	private final double opacity;

	@Override
	protected RasterSymbolizer createSymbolizer(GridCoverage coverage) {
		// Unlike ColorRasterStyle, this needs the coverage to find the band's minimum and maximum.
		return SymbolizerUtils.createGrayscaleSymbolizer(coverage, band, opacity);
	}
}
