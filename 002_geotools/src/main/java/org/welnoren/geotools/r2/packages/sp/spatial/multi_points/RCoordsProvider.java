package org.welnoren.geotools.r2.packages.sp.spatial.multi_points;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.MultiPoint;
import org.opengis.feature.simple.SimpleFeature;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.DefaultRVariable;
import org.util.r2.packages.base.RList;

/**
 * Provides the coordinates of the multi points of simple features as an R
 * list.
 */
public class RCoordsProvider {

    /**
     * Provides the {@code RList} with the coordinates of each multi point of
     * the given simple features.
     *
     * @param rEngine the {@code REngine} instance.
     * @param simpleFeatures the simple features with multi point geometries.
     * @return the {@code RList} with the coordinates of each multi point.
     * @throws REngineException if error creating any R object.
     * @throws REXPMismatchException if error converting any R object.
     */
    public static RList getSimpleFeaturesCoords(REngine rEngine, List<SimpleFeature> simpleFeatures) throws REngineException, REXPMismatchException {
        // The list order fixes the coordinate order, and the same list is walked twice, once for
        // the sizes and once for the coordinates.
        List<MultiPoint> multiPoints = SimpleFeatureUtils.simpleFeaturesGeometryStream(simpleFeatures, MultiPoint.class).collect(ImmutableList.toImmutableList());
        // The per-feature point counts let R split the flat x and y arrays back into one block per
        // multi point, so they must match what CoordsProvider writes.
        int[] multiPointsSize = multiPoints.stream().mapToInt(GeometryCollection::getNumGeometries).toArray();
        int pointSize = Arrays.stream(multiPointsSize).sum();
        CoordsProvider coordsProvider = new CoordsProvider(pointSize);
        multiPoints.stream().forEach(coordsProvider);
        rEngine.assign("x_coords", coordsProvider.getXCoords());
        rEngine.assign("y_coords", coordsProvider.getYCoords());
        rEngine.assign("multi_points_size", multiPointsSize);
        // The list result stays in coords, which the returned RList refers to, so only the helper
        // vectors are removed afterwards.
        rEngine.parseAndEval("coords <- lapply(multi_points_size, explode_multipoints_coords(x_coords, y_coords))");
        RList rCoords = new RList(rEngine, new DefaultRVariable(rEngine, "coords"));
        rEngine.parseAndEval("rm(x_coords, y_coords, multi_points_size)");
        return rCoords;
    }

}
