/*
 * Builds GeoTools classifiers for one grid coverage on demand, as the loader behind a Guava
 * loading cache keyed by a three-part MultiKey. load unpacks the key, and getClassifier sets up
 * the key's classification function before classifying the coverage.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.raster.filter.function;

import com.google.common.cache.CacheLoader;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;
import org.welnoren.geotools.model2.style.brewer.classifier.GtClassifier;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.geotools.filter.function.Classifier;
import org.opengis.coverage.grid.GridCoverage;
import org.opengis.util.ProgressListener;

public class GTRasterClassifierCacheLoader extends
        CacheLoader<MultiKey, Classifier> {

    private final GridCoverage gridCoverage;

    private final ProgressListener progressListener;

    /**
     * Sets the channel name and class count on the function before asking it for a classifier, so
     * the result reflects those settings at call time.
     */
    private Classifier getClassifier(Channel channel, int classes,
            GtClassifier classifier) {
        GtClassificationFunction classificationFunction = classifier
                .getClassificationFunction();
        classificationFunction.setChannel(channel.getName());
        classificationFunction.setClasses(classes);
        return classificationFunction.getClassifier(gridCoverage);
    }

    @Override
    public Classifier load(MultiKey key) throws Exception {
        // Key parts must come in this order: Channel, Integer class count, GtClassifier; any other
        // order or type fails these casts.
        return getClassifier((Channel) key.getKey(0), (Integer) key.getKey(1),
                (GtClassifier) key.getKey(2));
    }

    public GTRasterClassifierCacheLoader(GridCoverage gridCoverage,
            ProgressListener progressListener) {
        super();
        this.gridCoverage = gridCoverage;
        this.progressListener = progressListener;
    }

}
