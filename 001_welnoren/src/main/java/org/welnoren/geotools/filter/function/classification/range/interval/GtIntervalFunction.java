/*
 * Supplies a fresh EqualIntervalFunction to the classification base, which sets its parameters and
 * evaluates it. The range superclass then rounds the resulting breaks when rounding is set, and a
 * new instance per call keeps parameters from carrying over.
 */
package org.welnoren.geotools.filter.function.classification.range.interval;

import com.google.common.cache.LoadingCache;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.filter.function.ClassificationFunction;
import org.geotools.filter.function.EqualIntervalFunction;
import org.welnoren.geotools.filter.function.classification.range.GtRangeClassificationFunction;

/**
 * Equal-interval classification.
 */
public class GtIntervalFunction extends GtRangeClassificationFunction {

	public GtIntervalFunction(LoadingCache<MultiKey, Object> dataCache) {
		super(dataCache);
	}

	@Override
	protected ClassificationFunction getFunction() {
		return new EqualIntervalFunction();
	}

}
