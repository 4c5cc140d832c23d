package org.welnoren.model2.style.brewer.rule.bound;

import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Rule of the values up to a bound (a break of a raster colour map).
 */
public interface BoundRule extends Rule {

	/**
	 * The upper bound's value.
	 */
	Comparable<?> getValue();

}
