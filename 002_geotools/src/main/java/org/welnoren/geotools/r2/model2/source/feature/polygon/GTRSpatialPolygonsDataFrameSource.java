/*
 * Joins the GeoTools R feature source contract with the SpatialPolygonsDataFrame source contract
 * and adds no members.
 */
package org.welnoren.geotools.r2.model2.source.feature.polygon;

import org.welnoren.geotools.r2.model2.source.feature.GTRFeatureSource;
import org.welnoren.r2.model2.source.feature.polygon.SpatialPolygonsDataFrameSource;

public interface GTRSpatialPolygonsDataFrameSource extends GTRFeatureSource,
		SpatialPolygonsDataFrameSource {

}
