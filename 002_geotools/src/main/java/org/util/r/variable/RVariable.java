package org.util.r.variable;

/**
 * Names one R variable, or an R expression reading part of one (a slot, a list item).
 */
public interface RVariable {

	/**
	 * The R expression text, e.g. {@code x} or {@code x@data}.
	 */
	String getName();

	/**
	 * Removes the variable from the R session ({@code rm}).
	 */
	void remove();
}
