/*
 * Removal callback for missing-value entries that only logs the attribute name at trace level. It
 * keeps no state and releases nothing.
 */
package org.welnoren.geotools.data.simple.cache.attribute;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MissingValueRemovalHandler implements
		RemovalListener<String, Boolean> {

	private static final Logger log = LoggerFactory.getLogger(MissingValueRemovalHandler.class);
	
	@Override
	public void onRemoval(RemovalNotification<String, Boolean> notification) {
		String removedAttributeName = notification.getKey();
		log.trace(String.format("onRemoval Attribute Missing Value '%s'", removedAttributeName));
	}
}
