package org.welnoren.geotools.model.style;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.welnoren.geotools.model.FeatureStylable;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Rule;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.expression.PropertyName;

/**
 * Feature style colouring an attribute by colored rules, one GeoTools rule each, drawn with the
 * simple symbolizers of the layer's geometry; the GeoTools Style is rebuilt each time it is applied
 * and is not serialized.
 */
@XStreamAlias(value = "brewer_style")
@RequiredArgsConstructor
public class BrewerStyle implements FeatureStylable {
	/**
	 * Shared by every instance.
	 */
	private static final StyleFactory sf = CommonFactoryFinder.getStyleFactory(null);
	private static final FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);

	@XStreamAsAttribute
	private final String attribute;
	private final List<ColoredRule> rules;
	@XStreamOmitField
	private Style style;

	@Override
	public void applyToLayer(FeatureLayer layer) {
		// The schema is read at each apply, so the symbolizers follow the layer's geometry type.
		layer.setStyle(style = createStyle(layer.getSimpleFeatureSource().getSchema()));
	}

	/**
	 * Null until applyToLayer has run.
	 */
	@Override
	public Style getStyle() {
		return style;
	}

	private Style createStyle(SimpleFeatureType schema) {
		final FeatureTypeStyle featureTypeStyle = sf.createFeatureTypeStyle();
		for (ColoredRule coloredRule : rules) {
			featureTypeStyle.rules().add(createRule(schema, coloredRule));
		}
		final Style style = sf.createStyle();
		style.featureTypeStyles().add(featureTypeStyle);
		return style;
	}

	private Rule createRule(SimpleFeatureType schema, ColoredRule coloredRule) {
		final Rule rule = sf.createRule();
		rule.setName(coloredRule.getTitle());
		rule.setFilter(createFilter(coloredRule));
		// Only the symbolizers of the simple style's first rule are taken; the rule's name and
		// filter come from coloredRule.
		rule.symbolizers().addAll(SLD.rules(SLD.createSimpleStyle(schema,
				coloredRule.getColor()))[0].symbolizers());
		return rule;
	}

	/**
	 * A value set matches any of its values; a range matches [min, max), the last rule's [min, max].
	 */
	private Filter createFilter(ColoredRule coloredRule) {
		final PropertyName property = ff.property(attribute);
		// A value set takes precedence over min and max.
		if (coloredRule.getValues() != null) {
			final List<Filter> filters = Lists.newArrayList();
			for (Object value : coloredRule.getValues()) {
				filters.add(ff.equals(property, ff.literal(value)));
			}
			return ff.or(filters);
		}
		// The last rule is found by reference. Its inclusive max makes the overall maximum match:
		// with [0, 10) and [10, 20], the value 20 falls in the last rule only.
		return ff.and(ff.greaterOrEqual(property, ff.literal(coloredRule.getMin())),
				coloredRule == Iterables.getLast(rules) ? ff.lessOrEqual(property,
						ff.literal(coloredRule.getMax())) : ff.less(property,
						ff.literal(coloredRule.getMax())));
	}
}
