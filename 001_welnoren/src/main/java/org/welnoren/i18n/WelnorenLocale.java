package org.welnoren.i18n;

import java.util.ResourceBundle;

/**
 * Texts of the program, from the resource bundle org/welnoren/i18n/welnoren*.properties.
 */
public class WelnorenLocale {

	private static final String BUNDLE_NAME = "org.welnoren.i18n.welnoren";

	/**
	 * The text of the key for the current default locale; a missing key throws
	 * MissingResourceException.
	 */
	public static String getWelnorenString(String key) {
		// The bundle is looked up on every call; ResourceBundle caches loaded bundles itself.
		return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
	}

}
