package org.welnoren.geotools.r2.packages.rgdal;

import org.welnoren.r2.packages.rgdal.RGdalUtils;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REngine;

public class RGdalCoordinateReferenceSystemProvider {

    /**
     * Gets R gdal coordinate reference system. Decodes the EPSG code reported
     * by rgdal, falling back to parsing the WKT when no code can be decoded.
     * @param rEngine R engine.
     * @param proj4string Projection 4 string.
     * @throws FactoryException
     */
    @Deprecated
    public static CoordinateReferenceSystem getRGdalCoordinateReferenceSystem(
            final REngine rEngine, final String proj4string) throws FactoryException {
        CoordinateReferenceSystem coordinateReferenceSystem;
        try {
            String epsgCode = RGdalUtils
                    .showEPSG(rEngine, proj4string);
            // Integer.parseInt throws on a null or non-numeric code, which routes control to the
            // WKT fallback below; the boolean forces longitude-first axis order.
            coordinateReferenceSystem = CRS
                    .decode(String.format("EPSG:%s", Integer.parseInt(epsgCode)),
                            true);
        } catch (Exception exception) {
            String wkt = RGdalUtils
                    .showWKT(rEngine, proj4string);
            coordinateReferenceSystem = CRS
                    .parseWKT(wkt);
        }
        return coordinateReferenceSystem;
    }
}
