package org.welnoren.model2.processable.fusionable;

/**
 * Marks what a fusion can process. Only numeric attributes can be fused; their values are fused
 * as doubles.
 */
public interface Fusionable {

	/**
	 * Interface field, so implicitly public static final; any binding that is a Number subclass
	 * qualifies.
	 */
	Class<?> FUSIONABLE_BINDING = Number.class;

}
