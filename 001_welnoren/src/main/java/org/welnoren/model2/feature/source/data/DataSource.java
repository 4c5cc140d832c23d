package org.welnoren.model2.feature.source.data;

import org.welnoren.model2.feature.source.FeatureSource;

/**
 * Feature source read from a data store.
 */
public interface DataSource extends FeatureSource {

}
