package org.util.r2.packages.base;

import static java.lang.String.format;

import java.util.List;
import java.util.stream.Collectors;

import org.util.text.DoubleFormat;

/**
 * R code of base calls.
 */
public class RBaseCmdUtils {

	/**
	 * The R code {@code c(1.5, 2.0, ...)} of the values, at full precision.
	 */
	public static String cCmd(List<Double> values) {
		DoubleFormat doubleFormat = new DoubleFormat();
		// An empty list gives c(), which R evaluates to NULL; a null value throws.
		return format("c(%s)", values.stream().map(doubleFormat::format).collect(Collectors.joining(", ")));
	}
}
