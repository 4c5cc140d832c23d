/*
 * Per-source contract for cached attribute statistics, looked up by attribute descriptor, with
 * eviction for one attribute or for all.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.collect.Range;

import org.opengis.feature.type.AttributeDescriptor;

public interface AttributeCache {

	Range<?> getRange(AttributeDescriptor attributeDescriptor);
	
	boolean hasMissingValue(AttributeDescriptor attributeDescriptor);
	
	void invalidate(AttributeDescriptor attributeDescriptor);

	void invalidateAll();

}
