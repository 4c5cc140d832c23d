/*
 * Builds brewer rules from data. A feature rule builder over an in-memory feature source gives
 * range or value-set rules, and a raster rule builder over the fixture coverage gives upper-bound
 * rules. Both builders come from the Spring context and turn a channel, a classifier, a class
 * count and a palette into a rule list. CACHE is shared by every classifier built here.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.model2.style.brewer.BrewerFixtures.*;
import static com.google.common.collect.BoundType.*;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.BoundType;
import com.google.common.collect.Range;

import java.awt.Color;
import java.util.*;

import net.sf.jga.fn.Visitor;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.data.DataUtilities;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.data.collection.ListFeatureCollection;
import org.junit.jupiter.api.Test;
import org.opengis.feature.simple.SimpleFeatureType;
import org.util.guava.collect.bound.upper.DefaultUpperBound;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.geotools.model2.source.raster.AbstractGTRasterSource;
import org.welnoren.geotools.model2.style.brewer.classifier.explicit.GtUniqueClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtIntervalClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtQuantileClassifier;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.bound.BoundRuleModel;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.welnoren.model2.style.brewer.rule.builder.feature.FeatureRuleBuilder;
import org.welnoren.model2.style.brewer.rule.builder.raster.RasterRuleBuilder;
import org.welnoren.model2.style.brewer.rule.range.RangeRuleModel;

class RuleBuilderTest {

	private static final Palette BLUES = (Palette) CONTEXT.getBean("defaultPalette");

	private static final LoadingCache<MultiKey, Object> CACHE = dataCache();

	private static final GtIntervalClassifier INTERVAL = new GtIntervalClassifier(CACHE);

	@Test
	void featureRulesFromRoundedRangesOrValueSets() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "geom:Point,v:Double,s:String");
		ListFeatureCollection features = new ListFeatureCollection(type);
		// Seven values from 1.3 to 12.02, while the s column cycles through a, b and c by index.
		double[] values = { 1.3, 2.7, 5.55, 9.91, 12.02, 3.3333, 7.1 };
		for (int i = 0; i < values.length; i++) {
			// The geometry stays null; only v and s are classified.
			features.add(SimpleFeatureBuilder.build(type, new Object[] { null, values[i], "" + "abc".charAt(i % 3) }, null));
		}
		FeatureRuleBuilder builder = (FeatureRuleBuilder) CONTEXT.getBean("featureRuleBuilder",
				new DefaultGTFeatureSource(DataUtilities.source(features)));
		List<Color> colors = BLUES.getColors(3);
		AttrChannel v = new AttrChannel("v", Double.class);
		// Equal intervals split the span 12.02 - 1.3 = 10.72 into steps of about 3.57: 1.3 + 3.57
		// = 4.87 shows as 4.9, 1.3 + 7.15 = 8.45 as 8.4, and the maximum 12.02 becomes 12.1. Only
		// the last range is closed.
		assertEquals(List.of(new RangeRuleModel(colors.get(0), Range.closedOpen(1.3, 4.9)),
				new RangeRuleModel(colors.get(1), Range.closedOpen(4.9, 8.4)),
				new RangeRuleModel(colors.get(2), Range.closed(8.4, 12.1))),
				builder.getRules(v, INTERVAL, 3, BLUES));
		// Unique values gives one rule per distinct string, coloured in palette order.
		List<Rule> rules = builder.getRules(new AttrChannel("s", String.class), new GtUniqueClassifier(CACHE), 3, BLUES);
		assertEquals(colors, rules.stream().map(Rule::getColor).toList());
		// The value sets are compared as a set, so rule order does not matter here.
		assertEquals(Set.of(Set.of("a"), Set.of("b"), Set.of("c")),
				Set.copyOf(rules.stream().map(rule -> ((ExplicitRule) rule).getValues()).toList()));
		// A null palette gives an empty rule list.
		assertEquals(List.of(), builder.getRules(v, INTERVAL, 3, null));
	}

	@Test
	void rasterRulesAsUpperBounds() {
		RasterRuleBuilder builder = (RasterRuleBuilder) CONTEXT.getBean("rasterRuleBuilder",
				new AbstractGTRasterSource(coverage()) {
					// accept passes the source itself to visitor.visit.
					public void accept(Visitor visitor) {
						visitor.visit(this);
					}
				}, CACHE);
		BandCh b1 = new BandCh(() -> "b1");
		// b1 is 0, 1, 2, 3, 4, 10: without interpolation the last bound is raised above the maximum
		List<Color> colors = BLUES.getColors(2);
		// Two interval classes over the span 10 put the inner bound at 5.0, and both bounds are
		// open.
		assertEquals(List.of(bound(colors.get(0), 5.0, OPEN), bound(colors.get(1), 11.0, OPEN)),
				builder.getRules(b1, INTERVAL, 2, BLUES, false));
		colors = BLUES.getColors(3);
		// With interpolation, two classes give three closed bounds at 0, 5 and 10, one more than
		// the class count, coloured from a three-colour ramp.
		assertEquals(List.of(bound(colors.get(0), 0.0, CLOSED), bound(colors.get(1), 5.0, CLOSED),
				bound(colors.get(2), 10.0, CLOSED)), builder.getRules(b1, INTERVAL, 2, BLUES, true));
		// at the palette's maximum, interpolation keeps a colour for the first bound
		assertEquals(9, builder.getRules(b1, INTERVAL, 9, BLUES, true).size());
		// quantiles of 6 values give 6 classes out of 8 asked
		assertEquals(List.of(1.0, 2.0, 3.0, 4.0, 10.0, 11.0), builder.getRules(b1, new GtQuantileClassifier(CACHE), 8, BLUES, false)
				.stream().map(rule -> ((BoundRuleModel) rule).getValue()).toList());
	}

	private static Rule bound(Color color, double value, BoundType boundType) {
		// Wraps the value and bound type in an upper bound and pairs it with the colour.
		return new BoundRuleModel(color, new DefaultUpperBound(value, boundType));
	}

}
