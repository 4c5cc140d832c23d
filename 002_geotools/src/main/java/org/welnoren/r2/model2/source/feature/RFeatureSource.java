package org.welnoren.r2.model2.source.feature;

import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.r2.model2.source.RSource;

/**
 * Feature source held by an R variable.
 */
public interface RFeatureSource extends RSource, FeatureSource {

}
