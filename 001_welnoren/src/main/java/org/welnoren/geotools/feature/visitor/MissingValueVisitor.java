package org.welnoren.geotools.feature.visitor;

import org.opengis.feature.Feature;
import org.opengis.feature.FeatureVisitor;

/**
 * Tells whether some visited feature lacks a value for one attribute: a null value, or NaN.
 */
public class MissingValueVisitor implements FeatureVisitor {

	private final String attributeName;

	/**
	 * Once set it stays true. It is false when no feature was visited.
	 */
	private boolean missingValue;

	public MissingValueVisitor(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public void visit(Feature feature) {
		Object value = feature.getProperty(attributeName).getValue();
		// Other non-null values, such as an Integer, never count as missing.
		if (value == null || value instanceof Double && ((Double) value).isNaN()
				|| value instanceof Float && ((Float) value).isNaN()) {
			missingValue = true;
		}
	}

	public boolean hasMissingValue() {
		return missingValue;
	}

}
