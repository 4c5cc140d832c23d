/*
 * Visitor that pulls the grid coverage out of a GeoTools raster source and sets it to null for an
 * empty raster source; read the result after accept.
 */
package org.welnoren.geotools.model2.coverage.grid;

import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.source.raster.empty.EmptyRasterSource;
import org.geotools.coverage.grid.GridCoverage2D;

/**
 * Proveedor de gridCoverage2D.
 */
public class GridCoverage2DProvider extends GTSourceAdapter {

	/**
	 * Null before any visit and after visiting an empty raster source.
	 */
	private GridCoverage2D gridCoverage2D;

	public void visit(EmptyRasterSource emptyRasterSource) {
		this.gridCoverage2D = null;
	}

	@Override
	public void visit(GTRasterSource rasterSource) {
		this.gridCoverage2D = rasterSource.getGridCoverage2D();
	}

	public GridCoverage2D getGridCoverage2D() {
		return gridCoverage2D;
	}

}
