package org.welnoren.model2.lang3;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Wraps the commons-lang reflection equality; transient and static fields are not compared.
 */
public class WelnorenEqualsBuilder {

	/**
	 * Field by field equality through reflection; false if only one side is null, so either side
	 * may be the null one.
	 */
	public static boolean welnorenReflectionEquals(Object lhs, Object rhs) {
		return EqualsBuilder.reflectionEquals(lhs, rhs);
	}
}
