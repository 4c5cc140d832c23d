package org.welnoren.r2.model2.source.feature.multi_points;

import org.welnoren.r2.model2.source.feature.RFeatureSource;

/**
 * Source held by an sp SpatialMultiPointsDataFrame.
 */
public interface SpatialMultiPointsDataFrameSource extends RFeatureSource {

}
