package org.welnoren.model2.feature.source.filter;

import org.welnoren.model2.feature.source.FeatureSource;

/**
 * Feature source holding the features of another source that pass a filter.
 */
public interface FilterSource extends FeatureSource {

}
