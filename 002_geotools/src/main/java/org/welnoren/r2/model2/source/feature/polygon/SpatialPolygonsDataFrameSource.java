package org.welnoren.r2.model2.source.feature.polygon;

import org.welnoren.r2.model2.source.feature.RFeatureSource;

/**
 * Source held by an sp SpatialPolygonsDataFrame.
 */
public interface SpatialPolygonsDataFrameSource extends RFeatureSource {

}
