/*
 * Supplies a fresh QuantileFunction to the classification base. When rounding is set, the range
 * superclass rounds numeric breaks. String breaks come back unchanged, because rounding first
 * checks that the lowest minimum is a Number.
 */
package org.welnoren.geotools.filter.function.classification.range.quantile;

import com.google.common.cache.LoadingCache;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.filter.function.ClassificationFunction;
import org.geotools.filter.function.QuantileFunction;
import org.welnoren.geotools.filter.function.classification.range.GtRangeClassificationFunction;

/**
 * Quantile classification (of numbers or strings).
 */
public class GtQuantileFunction extends GtRangeClassificationFunction {

	public GtQuantileFunction(LoadingCache<MultiKey, Object> dataCache) {
		super(dataCache);
	}

	@Override
	protected ClassificationFunction getFunction() {
		return new QuantileFunction();
	}

}
