package org.welnoren.model2.attribute;

import org.util.object.Named;

/**
 * Named attribute of a feature source; the binding is a model geometry class for the geometry
 * attribute and a Java value class for data attributes.
 */
public interface Attribute extends Named {

	@Override
	String getName();

	Class<?> getBinding();

}
