/*
 * Adapts GeoTools' SimpleFeatureIterator, which is not a java.util.Iterator, to the standard
 * Iterator, Iterable and Spliterator types, so feature streams can feed general collection
 * utilities. The value and geometry helpers drain the adapted iterator into immutable lists. No
 * method here closes the SimpleFeatureIterator; the caller opens it and must close it.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.collect.ImmutableList;

import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;

import org.apache.commons.collections4.IteratorUtils;
import org.welnoren.opengis.feature.simple.SimpleFeatureUtils;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class SimpleFeatureIteratorUtils {

    public static Iterable<SimpleFeature> getSimpleFeatureIterable(final SimpleFeatureIterator simpleFeatureIterator) {
        // IteratorUtils.asIterable hands out the same underlying iterator each time, so the result
        // can be traversed only once.
        return IteratorUtils.asIterable(getSimpleFeatureIterator(simpleFeatureIterator));
    }

    public static Iterator<SimpleFeature> getSimpleFeatureIterator(final SimpleFeatureIterator simpleFeatureIterator) {
        // Each call delegates straight to the feature iterator, so two adapters over one iterator
        // consume the same features.
        return new Iterator<SimpleFeature>() {
            @Override
            public boolean hasNext() {
                return simpleFeatureIterator.hasNext();
            }

            @Override
            public SimpleFeature next() {
                return simpleFeatureIterator.next();
            }

            @Override
            public void remove() {
                // Removal is refused because the adapter only reads features.
                throw new UnsupportedOperationException();
            }

        };
    }

    public static <T> List<T> getSimpleFeatureIteratorAttributeValues(
            SimpleFeatureIterator simpleFeatureIterator, String attributeName, Class<T> returnTypeClass) {
        // copyOf consumes every remaining feature before returning, so the caller can close the
        // iterator right afterwards. A null value anywhere makes copyOf throw
        // NullPointerException.
        return ImmutableList.copyOf(SimpleFeatureUtils.getSimpleFeaturesAttributeValues(
                getSimpleFeatureIterable(simpleFeatureIterator), attributeName, returnTypeClass));
    }

    public static <T extends Geometry> List<T> getSimpleFeatureIteratorGeometries(SimpleFeatureIterator
            simpleFeatureIterator,
                                                                                  Class<T> returnTypeClass) {
        return ImmutableList.copyOf(SimpleFeatureUtils.getSimpleFeaturesGeometries(
                getSimpleFeatureIterable(simpleFeatureIterator), returnTypeClass));
    }

    public static Spliterator<SimpleFeature> getSimpleFeatureSpliterator(SimpleFeatureIterator simpleFeatureIterator) {
        // This uses the same single-pass iterable; streams built on it still leave closing to the
        // caller.
        return getSimpleFeatureIterable(simpleFeatureIterator).spliterator();
    }

}
