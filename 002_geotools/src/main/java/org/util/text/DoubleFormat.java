package org.util.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats numbers as doubles at full precision (Java's shortest exact form, which R reads back).
 */
public class DoubleFormat extends Format {

	private static final long serialVersionUID = 1L;

	@Override
	public StringBuffer format(Object number, StringBuffer toAppendTo, FieldPosition pos) {
		// Double.toString gives the shortest text that reads back to the same double, e.g. 0.1.
		return toAppendTo.append(Double.toString(((Number) number).doubleValue()));
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		try {
			Double value = Double.valueOf(source.substring(pos.getIndex()).trim());
			// The whole rest of the text is consumed; surrounding spaces are allowed.
			pos.setIndex(source.length());
			return value;
		} catch (NumberFormatException e) {
			pos.setErrorIndex(pos.getIndex());
			return null;
		}
	}
}
