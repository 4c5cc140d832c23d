/*
 * Resolves the coordinate reference system of an R spatial object for GeoTools. It tries an EPSG
 * code first and falls back to WKT, logging failures in either attempt rather than throwing them.
 * It returns null when neither attempt yields a system.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system;

import static java.lang.String.format;
import static org.welnoren.r2.packages.sf.RSfUtils.stCrs;
import static org.geotools.referencing.CRS.decode;
import static org.slf4j.LoggerFactory.getLogger;

import javax.annotation.Nullable;

import org.welnoren.r2.packages.sf.CrsMethod;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REngine;
import org.slf4j.Logger;
import org.util.r.variable.RVariable;

public class CoordinateReferenceSystemProvider {
    private static final Logger log = getLogger(CoordinateReferenceSystemProvider.class);

    @Nullable
    public static CoordinateReferenceSystem getCoordinateReferenceSystem(REngine rEngine, RVariable rSpatial)
            throws NoSuchAuthorityCodeException, FactoryException {
        try {
            String rEpsgCrsCode = stCrs(rEngine, rSpatial, CrsMethod.EPSG);
            if (rEpsgCrsCode != null)
                return decode(format("EPSG:%s", rEpsgCrsCode), true);
        } catch (Exception e) {
            log.error("Error decoding EPSG code", e);
        }
        // Reached when the EPSG code is null or could not be decoded.
        try {
            String rWkt = stCrs(rEngine, rSpatial, CrsMethod.WKT);
            return rWkt == null ? null : CRS.parseWKT(rWkt);
        } catch (Exception e) {
            log.error("Error parsing WKT", e);
            return null;
        }
    }
}
