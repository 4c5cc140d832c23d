/*
 * Splits attribute tests by descriptor kind: apply sends geometry descriptors to testGeometry and
 * every other descriptor to testAttribute, so subclasses supply the two checks separately.
 */
package org.welnoren.geotools.model2.processable.attribute;

import com.google.common.base.Predicate;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAttributePredicate implements
		Predicate<AttributeDescriptor> {

	private static final Logger log = LoggerFactory
			.getLogger(AbstractAttributePredicate.class);

	public boolean apply(AttributeDescriptor attributeDescriptor) {
		try {
			return attributeDescriptor instanceof GeometryDescriptor ? testGeometry((GeometryDescriptor) attributeDescriptor)
					: testAttribute(attributeDescriptor);
		} catch (Exception e) {
			// An exception from either check is logged and becomes false, so a failing check
			// rejects the descriptor instead of aborting the caller.
			log.error("Attribute Predicate error", e);
			return false;
		}
	}

	protected abstract boolean testAttribute(
			AttributeDescriptor attributeDescriptor);

	protected abstract boolean testGeometry(GeometryDescriptor geometryDescriptor);

}
