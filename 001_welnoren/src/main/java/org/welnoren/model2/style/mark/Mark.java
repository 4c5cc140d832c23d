package org.welnoren.model2.style.mark;

/**
 * Shape drawn at points.
 */
public interface Mark {

	/**
	 * Display name.
	 */
	String getName();

}
