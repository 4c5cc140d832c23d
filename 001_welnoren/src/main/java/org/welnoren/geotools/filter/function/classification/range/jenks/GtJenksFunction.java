/*
 * Supplies a fresh JenksNaturalBreaksFunction to the classification base, which sets its
 * parameters and evaluates it. The range superclass then rounds the resulting breaks when rounding
 * is set, and a new instance per call keeps parameters from carrying over.
 */
package org.welnoren.geotools.filter.function.classification.range.jenks;

import com.google.common.cache.LoadingCache;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.filter.function.ClassificationFunction;
import org.geotools.filter.function.JenksNaturalBreaksFunction;
import org.welnoren.geotools.filter.function.classification.range.GtRangeClassificationFunction;

/**
 * Jenks natural breaks classification.
 */
public class GtJenksFunction extends GtRangeClassificationFunction {

	public GtJenksFunction(LoadingCache<MultiKey, Object> dataCache) {
		super(dataCache);
	}

	@Override
	protected ClassificationFunction getFunction() {
		return new JenksNaturalBreaksFunction();
	}

}
