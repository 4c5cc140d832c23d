/*
 * Stand-in for org.geotools.brewer.color.StyleGenerator (GeoTools gt-brewer, not served by the
 * registry): only the member this project calls, written on the served GeoTools StyleBuilder and
 * FilterFactory. Hands on to nothing else.
 */
package org.geotools.brewer.color;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.geotools.filter.function.Classifier;
import org.geotools.filter.function.ExplicitClassifier;
import org.geotools.filter.function.RangedClassifier;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Rule;
import org.geotools.styling.Stroke;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.Symbolizer;
import org.locationtech.jts.geom.Lineal;
import org.locationtech.jts.geom.Puntal;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory2;
import org.opengis.filter.expression.Expression;

public class StyleGenerator {

	/**
	 * One rule per class of the classifier, coloured with the colour of the same index and filtered on
	 * the expression: ranged classes {@code min <= x < max} (the last one {@code <= max}), explicit
	 * classes {@code x = v} for each of their values, joined with OR. Unclassified features get no
	 * rule (the callers' else mode 0).
	 */
	public static FeatureTypeStyle createFeatureTypeStyle(Classifier classifier, Expression expression,
			Color[] colors, String typeId, GeometryDescriptor geometryDescriptor, int elseMode, double opacity,
			Stroke defaultStroke) {
		// typeId and defaultStroke are never read here, though GeoTools' StyleGenerator uses
		// defaultStroke for outlines.
		StyleBuilder sb = new StyleBuilder();
		FeatureTypeStyle featureTypeStyle = sb.getStyleFactory().createFeatureTypeStyle();
		for (int i = 0; i < classifier.getSize(); i++) {
			Rule rule = sb.createRule(getSymbolizer(sb, geometryDescriptor, colors[i], opacity));
			rule.setFilter(getFilter(sb.getFilterFactory(), classifier, expression, i));
			featureTypeStyle.rules().add(rule);
		}
		return featureTypeStyle;
	}

	private static Filter getFilter(FilterFactory2 ff, Classifier classifier, Expression expression, int slot) {
		if (classifier instanceof RangedClassifier) {
			RangedClassifier ranged = (RangedClassifier) classifier;
			Expression min = ff.literal(ranged.getMin(slot));
			Expression max = ff.literal(ranged.getMax(slot));
			return ff.and(ff.greaterOrEqual(expression, min), slot == ranged.getSize() - 1
					? ff.lessOrEqual(expression, max) : ff.less(expression, max));
		}
		List<Filter> filters = new ArrayList<>();
		for (Object value : ((ExplicitClassifier) classifier).getValues(slot)) {
			filters.add(ff.equals(expression, ff.literal(value)));
		}
		return filters.size() == 1 ? filters.get(0) : ff.or(filters);
	}

	/** Polygon fill and stroke, line stroke, or a square mark for points; other geometries as polygons. */
	private static Symbolizer getSymbolizer(StyleBuilder sb, GeometryDescriptor geometryDescriptor, Color color,
			double opacity) {
		Class<?> binding = geometryDescriptor.getType().getBinding();
		Stroke stroke = sb.createStroke(color.darker(), 1, opacity);
		if (Lineal.class.isAssignableFrom(binding)) {
			return sb.createLineSymbolizer(sb.createStroke(color, 1, opacity));
		} else if (Puntal.class.isAssignableFrom(binding)) {
			return sb.createPointSymbolizer(sb.createGraphic(null,
					sb.createMark(StyleBuilder.MARK_SQUARE, sb.createFill(color, opacity), stroke), null));
		} else {
			return sb.createPolygonSymbolizer(stroke, sb.createFill(color, opacity));
		}
	}

}
