/*
 * Cache loader that computes one attribute's value range for the bound source by running a
 * RangeVisitor over every feature.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.cache.CacheLoader;
import com.google.common.collect.Range;

import org.welnoren.geotools.feature.visitor.RangeVisitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RangeCacheLoader extends CacheLoader<String, Range<?>> {

	private static final Logger log = LoggerFactory.getLogger(RangeCacheLoader.class);

	private final SimpleFeatureSource featureSource;

	public RangeCacheLoader(SimpleFeatureSource featureSource) {
		this.featureSource = featureSource;
	}

	@Override
	public Range<?> load(String attributeName) throws Exception {
		log.trace(String.format("load Attribute Range '%s'", attributeName));
		// A full unfiltered scan runs each time an attribute's range is loaded, including reloads
		// after invalidation.
		SimpleFeatureCollection featureCollection = this.featureSource.getFeatures();
		RangeVisitor rangeVisitor = new RangeVisitor(attributeName);
		featureCollection.accepts(rangeVisitor, null);
		return rangeVisitor.getRange();
	}
}
