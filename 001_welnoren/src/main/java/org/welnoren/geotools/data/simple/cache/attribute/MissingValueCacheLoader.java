/*
 * Cache loader that decides, for one attribute name, whether the bound source has a missing value
 * by passing every feature through a MissingValueVisitor.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.cache.CacheLoader;

import org.welnoren.geotools.feature.visitor.MissingValueVisitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MissingValueCacheLoader extends CacheLoader<String, Boolean> {

	private static final Logger log = LoggerFactory.getLogger(MissingValueCacheLoader.class);

	private final SimpleFeatureSource featureSource;

	public MissingValueCacheLoader(SimpleFeatureSource featureSource) {
		this.featureSource = featureSource;
	}

	@Override
	public Boolean load(String attributeName) throws Exception {
		log.trace(String.format("load Attribute Missing Value '%s'", attributeName));
		// Unfiltered read of the whole source, repeated for each attribute name that is loaded or
		// reloaded after invalidation.
		SimpleFeatureCollection featureCollection = this.featureSource.getFeatures();
		MissingValueVisitor missingValueVisitor = new MissingValueVisitor(attributeName);
		// Passing a null progress listener means the visit reports no progress. The answer is read
		// from the visitor once the visit returns.
		featureCollection.accepts(missingValueVisitor, null);
		return missingValueVisitor.hasMissingValue();
	}
}
