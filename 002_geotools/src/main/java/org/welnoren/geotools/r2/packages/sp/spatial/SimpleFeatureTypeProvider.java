/*
 * Builds a GeoTools feature type for an R spatial object. Its first attribute is a geometry named
 * the_geom of the given class, using the CRS read from R, and after it comes one attribute per
 * data frame column. getSimpleFeatureType is the only entry point: it asks for the CRS, adds the
 * geometry, then calls addSimpleFeatureTypeAttributes, which turns R column classes into Java
 * types through getSimpleFeatureTypeClasses and the mapping function. A column whose R class has
 * no mapping stops the build with an exception.
 */
package org.welnoren.geotools.r2.packages.sp.spatial;

import static com.google.common.collect.ImmutableList.toImmutableList;
import static java.lang.String.format;
import static org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system.CoordinateReferenceSystemProvider.getCoordinateReferenceSystem;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.util.List;
import java.util.function.Function;

import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.NoSuchAuthorityCodeException;
import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class SimpleFeatureTypeProvider {
    /**
     * Appends one attribute per column, pairing each column name with the Java type mapped from
     * the class at the same position, so attributes keep the data frame's column order after
     * the_geom.
     */
    private static void addSimpleFeatureTypeAttributes(SimpleFeatureTypeBuilder simpleFeatureTypeBuilder,
                                                       RDataFrame rDataFrame) {
        List<String> columnNames = rDataFrame.getColumnNames();
        List<String> rClasses = rDataFrame.getClasses();
        List<Class<?>> classes = getSimpleFeatureTypeClasses(rClasses);
        for (Pair<String, Class<?>> pair : IterUtil.zip(columnNames, classes)) {
            simpleFeatureTypeBuilder.add(pair.first(), pair.second());
        }
    }

    public static SimpleFeatureType getSimpleFeatureType(REngine rEngine, RVariable rSpatial,
                                                         String simpleFeatureTypeName,
                                                         Class<? extends Geometry> geometryClassType,
                                                         RDataFrame rDataFrame)
            throws NoSuchAuthorityCodeException, FactoryException {
        SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
        simpleFeatureTypeBuilder.setName(simpleFeatureTypeName);
        // The CRS is null when R yields neither a decodable EPSG code nor parsable WKT, and the
        // feature type is then built without one.
        simpleFeatureTypeBuilder.setCRS(getCoordinateReferenceSystem(rEngine, rSpatial));
        // The default geometry is named before its attribute is added; the builder matches it by
        // this name, so both strings must stay equal.
        simpleFeatureTypeBuilder.setDefaultGeometry("the_geom");
        simpleFeatureTypeBuilder.add("the_geom", geometryClassType);
        addSimpleFeatureTypeAttributes(simpleFeatureTypeBuilder, rDataFrame);
        return simpleFeatureTypeBuilder.buildFeatureType();
    }

    private static List<Class<?>> getSimpleFeatureTypeClasses(List<String> rClasses) {
        // All classes are mapped eagerly, so an unsupported R class throws before any column
        // attribute is added. For example, classes [integer, factor, logical] give [Integer,
        // String, Boolean].
        return rClasses.stream().map(toSimpleFeatureTypeClass()).collect(toImmutableList());
    }

    /**
     * Mapping from R column class to Java binding: numeric to Double, integer to Integer,
     * character and factor both to String, logical to Boolean. Any other name, including a
     * null-free but unknown one, throws UnsupportedOperationException.
     */
    private static Function<String, Class<?>> toSimpleFeatureTypeClass() {
        return new Function<String, Class<?>>() {
            @Override
            public Class<?> apply(String rClass) {
                if (rClass.equals("numeric"))
                    return Double.class;
                else if (rClass.equals("integer"))
                    return Integer.class;
                else if (rClass.equals("character"))
                    return String.class;
                else if (rClass.equals("factor"))
                    return String.class;
                else if (rClass.equals("logical"))
                    return Boolean.class;
                else
                    throw new UnsupportedOperationException(format("Unsupported R type '%s'", rClass));
            }
        };
    }
}
