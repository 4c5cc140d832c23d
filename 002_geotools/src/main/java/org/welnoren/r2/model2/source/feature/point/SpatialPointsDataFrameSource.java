package org.welnoren.r2.model2.source.feature.point;

import org.welnoren.r2.model2.source.feature.RFeatureSource;

/**
 * Source held by an sp SpatialPointsDataFrame.
 */
public interface SpatialPointsDataFrameSource extends RFeatureSource {

}
