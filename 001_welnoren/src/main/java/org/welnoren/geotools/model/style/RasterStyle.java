package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import org.welnoren.geotools.model.RasterStylable;
import org.geotools.map.GridCoverageLayer;
import org.geotools.map.RasterLayer;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.opengis.coverage.grid.GridCoverage;

/**
 * Raster style drawing the coverage of the layer with one raster symbolizer; the GeoTools Style is
 * rebuilt each time it is applied and is not serialized.
 */
@XStreamAlias(value = "raster_style")
public abstract class RasterStyle implements RasterStylable {
	/**
	 * Not serialized, so getStyle stays null after deserialization until the style is applied.
	 */
	@XStreamOmitField
	private Style style;

	/**
	 * Only works for grid coverage layers; any other raster layer fails the cast.
	 */
	@Override
	public void applyToLayer(RasterLayer layer) {
		// The coverage is taken from the layer at apply time.
		style = SLD.wrapSymbolizers(createSymbolizer(((GridCoverageLayer) layer)
				.getCoverage()));
		layer.setStyle(style);
	}

	protected abstract RasterSymbolizer createSymbolizer(GridCoverage coverage);

	/**
	 * Null until applyToLayer has run.
	 */
	@Override
	public Style getStyle() {
		return style;
	}
}
