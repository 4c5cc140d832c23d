/*
 * Builds a GeoTools Style from a FeatureBrewerStyle. The rule list feeds both the classifier and
 * the color array, and the channel name becomes the property expression to classify on.
 * StyleGenerator turns these into one FeatureTypeStyle, and an optional graphic is applied to it
 * before it is wrapped in the returned Style.
 */
package org.welnoren.geotools.model2.style.brewer.feature;

import com.google.common.collect.Iterables;

import java.awt.Color;
import java.util.List;

import org.welnoren.geotools.model2.style.brewer.feature.filter.function.ClassifierGetter;
import org.welnoren.geotools.model2.style.brewer.feature.styling.GraphicUtils;
import org.welnoren.geotools.model2.style.mark.GtMark;
import org.welnoren.model2.style.brewer.BrewerStyle;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.feature.graphic.Graphic;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.geotools.brewer.color.StyleGenerator;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.filter.function.Classifier;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Style;
import org.geotools.styling.StyleFactory;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.FilterFactory2;
import org.opengis.filter.expression.Expression;
import org.util.awt.color.ColoredUtils;

public class FeatureBrewerStyleUtils {

	/**
	 * Yields a property expression naming the channel, so each feature's value for that attribute
	 * is what gets classified.
	 */
	private static Expression getChannelExpression(Channel channel) {
		FilterFactory2 filterFactory = CommonFactoryFinder
				.getFilterFactory2(null);
		return filterFactory.property(channel.getName());
	}

	private static Classifier getClassifier(List<Rule> rules) {
		// The first rule's type picks the classifier kind by double dispatch, but the whole list
		// is passed to the visitor; an empty list throws here.
		Rule rule = rules.get(0);
		ClassifierGetter classifierGetter = new ClassifierGetter(rules);
		rule.accept(classifierGetter);
		return classifierGetter.getClassifier();
	}

	public static Style getFeatureBrewerStyle(
			FeatureBrewerStyle featureBrewerStyle, SimpleFeatureType featureType) {
		StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory(null);
		FilterFactory2 filterFactory = CommonFactoryFinder
				.getFilterFactory2(null);
		Style style = styleFactory.createStyle();
		FeatureTypeStyle featureTypeStyle = getFeatureTypeStyle(
				featureBrewerStyle, featureType);
		Graphic graphic = featureBrewerStyle.getGraphic();
		if (graphic != null) {
			// The mark must be a GtMark or this cast throws; with no graphic the generated style
			// is used as is.
			GraphicUtils.initializeGraphic(filterFactory, featureTypeStyle,
					(GtMark) graphic.getMark(), graphic.getSize());
		}
		style.featureTypeStyles().add(featureTypeStyle);
		return style;
	}

	private static FeatureTypeStyle getFeatureTypeStyle(
			BrewerStyle brewerStyle, SimpleFeatureType featureType) {
		// Classifier and colors both come from the same rules in the same order, so the color at
		// index i is paired with class i.
		return StyleGenerator.createFeatureTypeStyle(
				getClassifier(brewerStyle.getRules()),
				getChannelExpression(brewerStyle.getChannel()),
				getRuleColors(brewerStyle.getRules()), "Style",
				featureType.getGeometryDescriptor(), 0,
				brewerStyle.getOpacity(), null);
	}

	private static Color[] getRuleColors(List<Rule> rules) {
		Iterable<Color> colors = ColoredUtils.getColors(rules);
		return Iterables.toArray(colors, Color.class);
	}

}
