/*
 * Builds a values-type raster color map from explicit rules, where each value listed by a rule
 * becomes its own entry carrying that rule's color.
 */
package org.welnoren.geotools.model2.style.brewer.raster.styling;

import java.awt.Color;

import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.ColorMap;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;

public class ExplicitColorMapUtils {

	private static ColorMapEntry getColorMapEntry(StyleFactory styleFactory, Color color, Object value) {
		StyleBuilder styleBuilder = new StyleBuilder();
		ColorMapEntry colorMapEntry = styleFactory.createColorMapEntry();
		colorMapEntry.setQuantity(styleBuilder.literalExpression(value));
		colorMapEntry.setColor(styleBuilder.colorExpression(color));
		return colorMapEntry;
	}

	public static ColorMap getExplicitColorMap(Iterable<Rule> rules) {
		StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory( null );
		ColorMap colorMap = styleFactory.createColorMap();
		// A values map colors only pixels that equal an entry's quantity, with no blending or
		// ranges.
		colorMap.setType(ColorMap.TYPE_VALUES);
		colorMap.setExtendedColors(true);

		for (Rule rule : rules) {
			// Every rule must be an ExplicitRule, or the cast throws. A rule listing three values
			// yields three entries with the same color.
			for (Object value : ((ExplicitRule) rule).getValues()) {
				// NaN values are dropped, since a NaN quantity can never equal a pixel value;
				// non-numeric values are kept.
				if (!isNaNValue(value)) {
					colorMap.addColorMapEntry(getColorMapEntry(styleFactory, rule.getColor(), value));
				}
			}
		}

		return colorMap;
	}

	/**
	 * True only for a Number whose double value is NaN, such as Double.NaN or Float.NaN; null and
	 * non-numbers give false.
	 */
	private static boolean isNaNValue(Object value) {
		return value instanceof Number && Double.isNaN(((Number) value).doubleValue());
	}

}
