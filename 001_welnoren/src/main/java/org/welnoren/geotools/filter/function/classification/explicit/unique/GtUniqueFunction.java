/*
 * Supplies a fresh UniqueIntervalFunction to GtClassificationFunction, which sets its property and
 * class-count parameters and evaluates it on the features or cached coverage values. No rounding
 * applies, since this class sits outside the range branch.
 */
package org.welnoren.geotools.filter.function.classification.explicit.unique;

import com.google.common.cache.LoadingCache;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.filter.function.ClassificationFunction;
import org.geotools.filter.function.UniqueIntervalFunction;
import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;

/**
 * Unique-value classification: the distinct values grouped into sets.
 */
public class GtUniqueFunction extends GtClassificationFunction {

	public GtUniqueFunction(LoadingCache<MultiKey, Object> dataCache) {
		super(dataCache);
	}

	@Override
	protected ClassificationFunction getFunction() {
		return new UniqueIntervalFunction();
	}

}
