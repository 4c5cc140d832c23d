/*
 * Marks a point data frame source as both a GeoTools-R feature source and an R point source.
 */
package org.welnoren.geotools.r2.model2.source.feature.point;

import org.welnoren.geotools.r2.model2.source.feature.GTRFeatureSource;
import org.welnoren.r2.model2.source.feature.point.SpatialPointsDataFrameSource;

public interface GTRSpatialPointsDataFrameSource extends GTRFeatureSource,
		SpatialPointsDataFrameSource {

}
