/*
 * Removal callback for range entries that only logs the removed attribute name at trace level. The
 * evicted Range gets no further handling.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.Range;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RangeRemovalHandler implements
		RemovalListener<String, Range<?>> {

	private static final Logger log = LoggerFactory.getLogger(RangeRemovalHandler.class);
	
	@Override
	public void onRemoval(RemovalNotification<String, Range<?>> notification) {
		String removedAttributeName = notification.getKey();
		log.trace(String.format("onRemoval Attribute Range '%s'", removedAttributeName));
	}
}
