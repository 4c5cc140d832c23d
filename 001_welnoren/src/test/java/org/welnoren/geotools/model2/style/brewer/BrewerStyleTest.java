/*
 * Turns model styles into GeoTools styles and checks the result. Feature styles go through
 * GTFeatureStyleUtils and are judged by which rule filter accepts a feature. Raster styles go
 * through GTRasterStyleFactory over the fixture coverage and are judged by a one-line summary of
 * the raster symbolizer's colour map. Both helpers read only the first FeatureTypeStyle.
 */
package org.welnoren.geotools.model2.style.brewer;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.model2.style.brewer.BrewerFixtures.*;

import com.google.common.collect.BoundType;
import com.google.common.collect.Iterables;
import com.google.common.collect.Range;

import java.awt.Color;
import java.util.*;

import org.geotools.data.DataUtilities;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.styling.*;
import org.junit.jupiter.api.Test;
import org.opengis.feature.simple.SimpleFeatureType;
import org.util.guava.collect.bound.upper.DefaultUpperBound;
import org.welnoren.geotools.styling.feature.GTFeatureStyleUtils;
import org.welnoren.geotools.styling.raster.GTRasterStyleFactory;
import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.brewer.rule.bound.BoundRuleModel;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRuleModel;
import org.welnoren.model2.style.brewer.rule.range.RangeRuleModel;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyleModel;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyleModel;

class BrewerStyleTest {

	/**
	 * Band b2 of the fixture coverage holds -1, NaN, 7, 7, 7 and 9.
	 */
	private static final Band B2 = () -> "b2";

	@Test
	void featureSimpleStyleFollowsGeometry() throws Exception {
		// A simple style on a polygon type gives a polygon symbolizer filled with the model
		// colour.
		List<Rule> rules = rules(DataUtilities.createType("p", "geom:Polygon"), new FeatureSimpleStyleModel(Color.RED));
		assertEquals(Color.RED, SLD.polyFill((PolygonSymbolizer) rules.get(0).symbolizers().get(0)));
	}

	@Test
	void featureBrewerStyleFiltersClasses() throws Exception {
		SimpleFeatureType points = DataUtilities.createType("pt", "geom:Point,v:Double,s:String");
		Shape circle = new Shape((org.welnoren.model2.style.mark.Mark) CONTEXT.getBean("circleMark"), 7);
		// Two range rules over v, [0, 10) in blue and [10, 20] in red, drawn with a size-7 circle
		// at half opacity.
		List<Rule> rules = rules(points, new FeatureBrewer(List.of(new RangeRuleModel(Color.BLUE, Range.closedOpen(0.0, 10.0)),
				new RangeRuleModel(Color.RED, Range.closed(10.0, 20.0))), new AttrChannel("v", Double.class), 0.5, circle));
		// 0 falls in the first range; 10 is shut out of it by the open upper end and taken by the
		// second; 20 is the closed end of the second; 20.5 matches neither.
		assertEquals(List.of(0, 1, 1, -1), classes(rules, points, 0, 10, 20, 20.5));
		PointSymbolizer point = (PointSymbolizer) rules.get(1).symbolizers().get(0);
		Mark mark = SLD.mark(point);
		// The mark takes its well-known name and size from the graphic, and its fill carries the
		// rule colour and the style opacity.
		assertEquals(List.of("Circle", 7, Color.RED, 0.5), List.of(SLD.wellKnownName(mark),
				point.getGraphic().getSize().evaluate(null, Integer.class), SLD.color(mark.getFill()), SLD.opacity(mark.getFill())));
		// explicit rules: an OR of equalities per rule
		rules = rules(points, new FeatureBrewer(List.of(new ExplicitRuleModel(Color.GREEN, Set.of("a", "b")),
				new ExplicitRuleModel(Color.GRAY, Set.of("c"))), new AttrChannel("s", String.class), 1, null));
		// "a" and "b" share the first rule, "c" takes the second, and "d" matches none.
		assertEquals(List.of(0, 0, 1, -1), classes(rules, points, "a", "b", "c", "d"));
	}

	@Test
	void rasterSimpleStyleRampsTheBand() {
		// With no rules, the simple style ramps b2 from its minimum -1 to its maximum 9, black to
		// white, on gray channel 2 at full opacity; the NaN sample ends up as neither end.
		assertEquals("ramp -1.0 #000000 9.0 #FFFFFF 2 1.0 false", raster(new RasterSimpleStyleModel(B2)));
	}

	@Test
	void rasterBrewerStyleMapsRules() {
		List<org.welnoren.model2.style.brewer.rule.Rule> bounds = List.of(
				new BoundRuleModel(Color.BLUE, new DefaultUpperBound(5.0, BoundType.OPEN)),
				new BoundRuleModel(Color.RED, new DefaultUpperBound(11.0, BoundType.OPEN)));
		// Each bound becomes a colour map entry at its value; without interpolation the map is
		// intervals, b2 is gray channel 2 and the opacity is 0.5.
		assertEquals("intervals 5.0 #0000FF 11.0 #FF0000 2 0.5 false", raster(new RasterBrewer(bounds, new BandCh(B2), 0.5, false)));
		// With interpolation the same bounds form a ramp, and b1 selects gray channel 1.
		assertEquals("ramp 5.0 #0000FF 11.0 #FF0000 1 1.0 false", raster(new RasterBrewer(bounds, new BandCh(() -> "b1"), 1, true)));
		// explicit rules: one entry per value, NaN left out
		assertEquals("values 7.0 #FF0000 2 1.0 true", raster(new RasterBrewer(List.of(new ExplicitRuleModel(Color.BLUE,
				Set.of(Double.NaN)), new ExplicitRuleModel(Color.RED, Set.of(7.0))), new BandCh(B2), 1, false)));
	}

	private static List<Rule> rules(SimpleFeatureType type, org.welnoren.model2.style.Style style) {
		return GTFeatureStyleUtils.getGTFeatureStyle(type, style).featureTypeStyles().get(0).rules();
	}

	/** Index of the rule taking a feature of each value, -1 for none. */
	private static List<Integer> classes(List<Rule> rules, SimpleFeatureType type, Object... values) {
		// Builds one feature per value, so the result lists follow the order of the values given.
		List<Integer> classes = new ArrayList<>();
		for (Object value : values) {
			// Attributes are geom, v and s: the geometry stays null, v gets the value if it is a
			// number and 0 otherwise, and s gets the value itself, so one value list drives both
			// numeric and text rules.
			Object feature = SimpleFeatureBuilder.build(type, new Object[] { null, value instanceof Number ? value : 0, value }, null);
			// indexOf gives the first rule whose filter accepts the feature, or -1 when none does.
			classes.add(Iterables.indexOf(rules, rule -> rule.getFilter().evaluate(feature)));
		}
		return classes;
	}

	private static String raster(org.welnoren.model2.style.Style style) {
		// Only the first symbolizer of the first rule is read, and it is cast to RasterSymbolizer.
		RasterSymbolizer symbolizer = (RasterSymbolizer) GTRasterStyleFactory.getGTRasterStyle(coverage(), style)
				.featureTypeStyles().get(0).rules().get(0).symbolizers().get(0);
		ColorMap colorMap = symbolizer.getColorMap();
		// getType returns 1, 2 or 3 for ramp, intervals and values, hence the -1 index; the
		// summary lists the type, quantity and colour pairs, the gray channel name, the opacity
		// and the extended-colours flag.
		return String.join(" ", List.of(new String[] { "ramp", "intervals", "values" }[colorMap.getType() - 1],
				String.join(" ", Arrays.stream(colorMap.getColorMapEntries()).map(entry -> entry.getQuantity()
						.evaluate(null, Double.class) + " " + entry.getColor().evaluate(null, String.class)).toList()),
				symbolizer.getChannelSelection().getGrayChannel().getChannelName().evaluate(null, String.class),
				symbolizer.getOpacity().evaluate(null, Double.class).toString(), "" + colorMap.getExtendedColors()));
	}

}
