package org.welnoren.model2.feature.source.algorithm.attribute.range;

import com.google.common.collect.Range;

import org.welnoren.model2.source.visitor.SourceVisitor;

/**
 * Visitor computing the range of values of one attribute of the visited source.
 */
public interface AttributeRangeVisitor<T extends Comparable<T>> extends
		SourceVisitor {

	/**
	 * Null until a source has been visited.
	 */
	Range<T> getRange();

}
