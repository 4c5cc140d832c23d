package org.welnoren.model2.style.brewer;

/**
 * Shared constants; DEFAULT_CLASSES must stay within the class limits of every palette.
 */
public class BrewerStyleConstants {

	/**
	 * Default number of classes; every palette offers it (the smallest maximum is 8).
	 */
	public static final int DEFAULT_CLASSES = 5;

}
