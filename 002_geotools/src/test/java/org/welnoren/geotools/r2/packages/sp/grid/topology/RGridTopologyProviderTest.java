/*
 * Checks the conversion of a GeoTools grid geometry into sp objects: a GridTopology, and spatial
 * points at the cell centres carrying the CRS.
 */
package org.welnoren.geotools.r2.packages.sp.grid.topology;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import org.geotools.coverage.grid.GridEnvelope2D;
import org.geotools.coverage.grid.GridGeometry2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.welnoren.geotools.r2.RSessionTest;
import org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame.RSpatialPointsProvider;

class RGridTopologyProviderTest extends RSessionTest {

	@Test
	void gridGeometryToGridTopologyAndSpatialPoints() throws Exception {
		// 3 by 2 cells over x 10..13 and y 20..22, so each cell is 1 by 1.
		GridGeometry2D grid = new GridGeometry2D(new GridEnvelope2D(0, 0, 3, 2),
				new ReferencedEnvelope(10, 13, 20, 22, CRS.decode("EPSG:32630")));
		String x = RGridTopologyProvider.getRGridTopology(r, grid).getRVariable().getName();
		// The cell centre offset is the centre of the lower-left cell, (10.5, 20.5), followed by
		// cell size 1 1 and dimensions 3 2.
		assertEquals("10.5 20.5 1 1 3 2",
				text(format("c(%1$s@cellcentre.offset, %1$s@cellsize, %1$s@cells.dim)", x)));
		x = RSpatialPointsProvider.getRSpatialPoints(r, grid).getRVariable().getName();
		// The six points run from the top row down. Point 1 is the top-left centre (10.5, 21.5)
		// and point 6 is the bottom-right centre (12.5, 20.5).
		assertEquals("6 10.5 21.5 12.5 20.5 32630",
				text(format("c(length(%1$s), coordinates(%1$s)[1, ], coordinates(%1$s)[6, ], sf::st_crs(%1$s)$epsg)", x)));
	}
}
