/*
 * Accepts an attribute whose value range in the wrapped feature source, as computed by the shared
 * cache bean, is a singleton according to RangeUtils.isSingleton.
 */
package org.welnoren.geotools.model2.processable.attribute;

import com.google.common.base.Predicate;
import com.google.common.collect.Range;

import lombok.SneakyThrows;

import org.welnoren.geotools.data.simple.cache.SimpleFeatureSourceCache;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.util.guava.collect.RangeUtils;
import org.util.spring.BeanProvider;

public class SingletonRangePredicate implements Predicate<AttributeDescriptor> {

	private final SimpleFeatureSource featureSource;

	@SneakyThrows
	public boolean apply(AttributeDescriptor attributeDescriptor) {
		// The cache is looked up by bean name on every call, so a bean named
		// simpleFeatureSourceCache must exist when apply runs. Lookup or range failures are
		// rethrown unchecked.
		SimpleFeatureSourceCache sfsCache = BeanProvider.getBean(
				"simpleFeatureSourceCache", SimpleFeatureSourceCache.class);
		Range<?> range = sfsCache.getRange(featureSource,
				attributeDescriptor);
		return RangeUtils.isSingleton(range);
	}

	public SingletonRangePredicate(SimpleFeatureSource featureSource) {
		this.featureSource = featureSource;
	}
}
