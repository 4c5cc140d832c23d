/*
 * Creates a new loading cache of raster classifiers for one raster source, with no size or time
 * limits set, backed by GTRasterClassifierCacheLoader.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.raster.filter.function;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import java.io.IOException;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.model2.source.raster.RasterSource;
import org.geotools.filter.function.Classifier;
import org.opengis.util.ProgressListener;

public class GTRasterClassifierCacheUtils {

    public static LoadingCache<MultiKey, Classifier> getRasterClassifierCache(
            RasterSource rasterSource, ProgressListener progressListener)
            throws IOException {

        // The source must be a GTRasterSource or the cast throws ClassCastException; its grid
        // coverage is read once here and used by every later load.
        return CacheBuilder.newBuilder().build(
                new GTRasterClassifierCacheLoader(
                        ((GTRasterSource) rasterSource).getGridCoverage2D(),
                        progressListener));
    }

}
