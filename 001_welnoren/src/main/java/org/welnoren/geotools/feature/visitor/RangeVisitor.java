package org.welnoren.geotools.feature.visitor;

import com.google.common.collect.Range;

import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;

/**
 * Closed range of the numeric values of one attribute over the visited features; null values are
 * skipped.
 */
public class RangeVisitor implements FeatureVisitor {

	private final String attributeName;

	private Range<Double> range;

	public RangeVisitor(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public void visit(Feature feature) {
		Object value = feature.getProperty(attributeName).getValue();
		if (value != null) {
			// A value that is not a Number fails this cast.
			Range<Double> valueRange = Range.singleton(((Number) value).doubleValue());
			// span gives the smallest closed range that holds both. For example, [2, 2] spanned
			// with [5, 5] gives [2, 5].
			range = range == null ? valueRange : range.span(valueRange);
		}
	}

	/**
	 * Null when no feature had a value.
	 */
	public Range<Double> getRange() {
		return range;
	}

}
