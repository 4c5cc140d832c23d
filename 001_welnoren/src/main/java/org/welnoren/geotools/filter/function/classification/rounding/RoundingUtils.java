package org.welnoren.geotools.filter.function.classification.rounding;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RoundingUtils {

	/**
	 * Decimals that show a step of this width to one digit below its first one (none from 10 up):
	 * 3.57 gives 1, 0.0357 gives 3.
	 */
	public static int getDecimals(double width) {
		// Math.max keeps the result at 0 for wide steps: a width of 250 would otherwise give -1.
		return Math.max(0, 1 - (int) Math.floor(Math.log10(width)));
	}

	public static double round(double value, int decimals, RoundingMode roundingMode) {
		// valueOf uses the shortest decimal form of the double, so 2.675 HALF_UP gives 2.68. NaN
		// or an infinite value throws NumberFormatException.
		return BigDecimal.valueOf(value).setScale(decimals, roundingMode).doubleValue();
	}

	/**
	 * The next break strictly above the value, one unit up in its last decimal (units for whole
	 * numbers): 12.02 gives 12.03, 100 gives 101.
	 */
	public static double getUpBreak(double value) {
		BigDecimal decimal = BigDecimal.valueOf(value).stripTrailingZeros();
		// stripTrailingZeros turns 100 into 1E+2, with scale -2. Math.max then makes the step 1.
		return decimal.add(BigDecimal.ONE.movePointLeft(Math.max(decimal.scale(), 0))).doubleValue();
	}

}
