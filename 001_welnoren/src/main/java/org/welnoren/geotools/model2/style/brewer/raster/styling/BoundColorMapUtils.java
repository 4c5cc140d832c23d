/*
 * Builds a raster color map from bound rules, one entry per rule, each pairing the rule's color
 * with its bound value as the entry's quantity.
 */
package org.welnoren.geotools.model2.style.brewer.raster.styling;

import java.awt.Color;

import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.bound.BoundRule;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.ColorMap;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;

public class BoundColorMapUtils {

	public static ColorMap getBoundColorMap(Iterable<Rule> rules, boolean interpolation) {
		StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory( null );
		ColorMap colorMap = styleFactory.createColorMap();
		// With interpolation the map is a ramp that blends colors between quantities; otherwise it
		// uses intervals, where each value takes the color of the interval it falls into.
		colorMap.setType(interpolation ? ColorMap.TYPE_RAMP : ColorMap.TYPE_INTERVALS);
		// Entries are added in the iteration order of the rules, and nothing here sorts them by
		// value.
		for (Rule rule : rules) {
			colorMap.addColorMapEntry(getColorMapEntry(styleFactory, rule));
		}
		return colorMap;
	}

	/**
	 * The value becomes a literal quantity expression and the color becomes a color expression.
	 */
	private static ColorMapEntry getColorMapEntry(StyleFactory styleFactory, Color color, Object value) {
		StyleBuilder styleBuilder = new StyleBuilder();
		ColorMapEntry colorMapEntry = styleFactory.createColorMapEntry();
		colorMapEntry.setQuantity(styleBuilder.literalExpression(value));
		colorMapEntry.setColor(styleBuilder.colorExpression(color));
		return colorMapEntry;
	}

	private static ColorMapEntry getColorMapEntry(StyleFactory styleFactory, Rule rule) {
		// Every rule must be a BoundRule, or this cast throws ClassCastException.
		return getColorMapEntry(styleFactory, rule.getColor(), ((BoundRule) rule).getValue());
	}

}
