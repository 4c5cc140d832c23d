package org.util.data.file;

import java.util.regex.Pattern;

/**
 * Splits a line of a char-separated file. The separator is taken literally, never as a regular
 * expression, and empty trailing fields are kept.
 */
public class CharSeparator {

	private final Pattern separator;

	public CharSeparator(String separator) {
		// Quoting makes "|" or "." split on that literal character.
		this.separator = Pattern.compile(Pattern.quote(separator));
	}

	public String[] split(String line) {
		// A limit of -1 keeps trailing empty fields: "a;b;;" gives four fields, not two.
		return separator.split(line, -1);
	}

}
