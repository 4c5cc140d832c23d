package org.welnoren.geotools.r2.packages.sp.spatial.multi_points;

import java.util.List;

import org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.Proj4StringProvider;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.welnoren.r2.packages.sp.spatial.multi_points.DefaultRSpatialMultiPoints;
import org.welnoren.r2.packages.sp.spatial.multi_points.RSpatialMultiPoints;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r2.packages.base.RList;

/**
 * Provides {@code RSpatialMultiPoints} objects.
 */
public class RSpatialMultiPointsProvider {

    /**
     * Provides a {@code RSpatialMultiPoints} instance from a
     * {@code SimpleFeatureCollection} java object.
     *
     * @param rEngine the {@code REngine} instance.
     * @param simpleFeatureCollection the simple feature collection with
     * cohesive geometries.
     * @return a {@code RSpatialMultiPoints} instance.
     * @throws REngineException if error creating any R object.
     * @throws REXPMismatchException if error converting any R object.
     * @throws FactoryException if error creating the proj4 string.
     */
    public static RSpatialMultiPoints getSimpleFeatureCollectionSpatialMultiPoints(REngine rEngine, SimpleFeatureCollection simpleFeatureCollection) throws REngineException, REXPMismatchException, FactoryException {
        return getSimpleFeaturesSpatialMultiPoints(rEngine, SimpleFeatureUtils.getSimpleFeatures(simpleFeatureCollection), simpleFeatureCollection.getSchema().getCoordinateReferenceSystem());
    }

    /**
     * Provides a {@code RSpatialMultiPoints} instance from a
     * {@code SimpleFeatures} java objects.
     *
     * @param rEngine the {@code REngine} instance.
     * @param simpleFeatures the simple features.
     * @param coordinateReferenceSystem the coordinate reference system of the
     * simple features.
     * @return a {@code RSpatialMultiPoints} well-defined.
     * @throws REngineException if error creating any R object.
     * @throws REXPMismatchException if error converting any R object.
     * @throws FactoryException if error creating the proj4 string.
     */
    public static RSpatialMultiPoints getSimpleFeaturesSpatialMultiPoints(REngine rEngine, List<SimpleFeature> simpleFeatures, CoordinateReferenceSystem coordinateReferenceSystem) throws REngineException, REXPMismatchException, FactoryException {
        // The coordinates list is built in R first, and its R variable is passed to the new
        // object.
        RList rCoords = RCoordsProvider.getSimpleFeaturesCoords(rEngine, simpleFeatures);
        // Whether the object is built or an exception is thrown, the temporary coordinates list is
        // removed from R in the finally block.
        try {
            String proj4String = Proj4StringProvider.getProj4String(rEngine, coordinateReferenceSystem);
            return new DefaultRSpatialMultiPoints(rEngine, rCoords.getRVariable(), proj4String);
        } finally {
            // Removing the list is safe once the new object holds its own data, since the list
            // only served to build it.
            if (rCoords != null) {
                rCoords.remove();
            }
        }
    }
}
