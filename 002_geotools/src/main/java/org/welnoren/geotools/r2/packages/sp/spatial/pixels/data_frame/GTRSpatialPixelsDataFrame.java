package org.welnoren.geotools.r2.packages.sp.spatial.pixels.data_frame;

import org.welnoren.geotools.r2.packages.sp.spatial.GTRSpatial;
import org.welnoren.r2.packages.sp.spatial.pixels.data_frame.RSpatialPixelsDataFrame;
import org.geotools.coverage.grid.GridCoverage2D;

/**
 * Mix between an <a href=
 * "https://cran.r-project.org/web/packages/sp/sp.pdf">SpatialPixelsDataFrame</a>
 * and a GeoTools {@link GridCoverage2D}
 */
public interface GTRSpatialPixelsDataFrame extends GTRSpatial, RSpatialPixelsDataFrame {

    /**
     * See {@link GridCoverage2D}.
     *
     * @return A {@code GridCoverage2D}
     */
    GridCoverage2D getGridCoverage2D();
}
