package org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system;

import static java.lang.String.format;
import static java.util.Optional.ofNullable;
import static org.geotools.referencing.CRS.lookupEpsgCode;
import static org.util.r.packages.sp.RSpUtils.CRS;

import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.EngineeringCRS;
import org.rosuda.REngine.REngine;

public class Proj4StringProvider {
    /**
     * Returns R code for a CRS expression, not the proj4 text itself; a null system, or an
     * engineering one as GeoTools gives a coverage made without a CRS, maps to an NA CRS.
     */
    public static String getProj4String(REngine rEngine, CoordinateReferenceSystem coordinateReferenceSystem) throws FactoryException {
        // Without a full scan, lookupEpsgCode may give null, in which case WKT is passed instead.
        return coordinateReferenceSystem == null || coordinateReferenceSystem instanceof EngineeringCRS
                ? "CRS(as.character(NA))" :
                ofNullable(lookupEpsgCode(coordinateReferenceSystem, false))
                        .map(i -> CRS(format("EPSG:%s", i)))
                        .orElseGet(() -> CRS(coordinateReferenceSystem.toWKT()));
    }
}
