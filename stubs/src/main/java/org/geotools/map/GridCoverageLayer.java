/*
 * Stand-in for org.geotools.map.GridCoverageLayer (gt-render, not in the served geotools-wrapper): a
 * raster layer holding a grid coverage and its Style; nothing renders here.
 */
package org.geotools.map;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.styling.Style;

public class GridCoverageLayer extends RasterLayer {
	private final GridCoverage2D coverage;

	public GridCoverageLayer(GridCoverage2D coverage, Style style) {
		super(style);
		this.coverage = coverage;
	}

	public GridCoverage2D getCoverage() {
		return coverage;
	}
}
