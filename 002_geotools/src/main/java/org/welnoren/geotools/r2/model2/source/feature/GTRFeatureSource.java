/*
 * Joins the R source, GeoTools feature source and R feature source contracts into one type without
 * adding members.
 */
package org.welnoren.geotools.r2.model2.source.feature;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.r2.model2.source.GTRSource;
import org.welnoren.r2.model2.source.feature.RFeatureSource;

public interface GTRFeatureSource extends GTRSource, GTFeatureSource,
		RFeatureSource {

}
