/*
 * Spring configuration that, under the geotools profile, produces prototype beans for choosing a
 * classification: the full classifier list, the default class count, and a default classifier
 * picked by channel type. Each classifier is built new around the data cache passed in.
 */
package org.welnoren.geotools.model2.style.brewer.classifier;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.model2.style.brewer.classifier.explicit.GtUniqueClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtIntervalClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtJenksClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtQuantileClassifier;
import org.welnoren.model2.style.brewer.BrewerStyleConstants;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;

@Configuration
public class GtClassifierUtils {

    @Bean(name = "availableClassifiers")
    @Scope("prototype")
    @Profile(value="geotools")
    public List<GtClassifier> getAvailableClassifiers(LoadingCache<MultiKey, Object> dataCache) {
        // The classifier list is in fixed order: interval, Jenks, quantile, unique. Every call
        // builds new classifiers that share the given cache.
        return ImmutableList.of(getGtIntervalClassifier(dataCache),
                new GtJenksClassifier(dataCache), getGtQuantileClassifier(dataCache),
                new GtUniqueClassifier(dataCache));
    }

    /**
     * Returns BrewerStyleConstants.DEFAULT_CLASSES whatever channel, classifier or cache is given;
     * none of the parameters affect the result.
     */
    @Bean(name = "defaultClasses")
    @Scope("prototype")
    @Profile(value="geotools")
    public int getDefaultClasses(Channel channel, Classifier classifier,
                                 LoadingCache<MultiKey, Object> dataCache) {
        return BrewerStyleConstants.DEFAULT_CLASSES;
    }

    @Bean(name = "defaultClassifier")
    @Scope("prototype")
    @Profile(value="geotools")
    public GtClassifier getDefaultClassifier(Channel channel, LoadingCache<MultiKey, Object> dataCache) {
        // Both candidates are built up front because the visitor only chooses between them, and
        // the one not chosen is dropped. An attribute channel that is neither numeric nor String
        // makes the visit throw UnsupportedOperationException.
        final GtDefaultClassifierGetter defaultClassifierGetter = new GtDefaultClassifierGetter(getGtIntervalClassifier(dataCache), getGtQuantileClassifier(dataCache));
        channel.accept(defaultClassifierGetter);
        return defaultClassifierGetter.getDefaultClassifier();
    }

    /**
     * These helpers create a new instance on every call, so the default classifier is a different
     * object from the matching entry in availableClassifiers.
     */
    private GtIntervalClassifier getGtIntervalClassifier(LoadingCache<MultiKey, Object> dataCache) {
        return new GtIntervalClassifier(dataCache);
    }

    private GtQuantileClassifier getGtQuantileClassifier(LoadingCache<MultiKey, Object> dataCache) {
        return new GtQuantileClassifier(dataCache);
    }
}
