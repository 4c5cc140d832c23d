/*
 * Marks a multi-point data frame source as both a GeoTools-R feature source and an R multi-point
 * source.
 */
package org.welnoren.geotools.r2.model2.source.feature.multi_points;

import org.welnoren.geotools.r2.model2.source.feature.GTRFeatureSource;
import org.welnoren.r2.model2.source.feature.multi_points.SpatialMultiPointsDataFrameSource;

public interface GTRSpatialMultiPointsDataFrameSource extends GTRFeatureSource,
		SpatialMultiPointsDataFrameSource {

}
