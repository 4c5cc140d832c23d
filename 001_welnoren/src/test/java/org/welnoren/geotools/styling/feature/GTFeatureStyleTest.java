/*
 * Checks GTFeatureStyleUtils.getGTFeatureStyle on SLD, brewer and plain model styles against a
 * feature type, and checks GTFeatureStyleConverter as a live view over a JGoodies value model. SLD
 * styles are read from files written into a JUnit temporary directory, with USER_STYLES or custom
 * rules put into the SLD_DOC template. The converter test switches the model from a simple style
 * to an SLD style and checks that the converted value reaches listeners and cannot be written.
 */
package org.welnoren.geotools.styling.feature;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.binding.value.ValueHolder;

import java.awt.Color;
import java.io.FileNotFoundException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.geotools.data.DataUtilities;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.opengis.feature.simple.SimpleFeatureType;
import org.welnoren.model2.style.StyleVisitor;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.feature.graphic.Graphic;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyleModel;
import org.welnoren.model2.style.sld.SldStyle;

class GTFeatureStyleTest {
	/**
	 * Wraps NamedLayer content in a minimal StyledLayerDescriptor with the SLD and OGC namespaces;
	 * the content goes where %s is.
	 */
	private static final String SLD_DOC = "<StyledLayerDescriptor xmlns='http://www.opengis.net/sld'"
			+ " xmlns:ogc='http://www.opengis.net/ogc'><NamedLayer><Name>l</Name>%s</NamedLayer></StyledLayerDescriptor>";
	/**
	 * Two user styles, and only the first has a rule: a red fill, a stroke width given through
	 * SvgParameter with an ogc:Literal, a size-9 star mark, and a label from the name property.
	 */
	private static final String USER_STYLES = "<UserStyle><Name>first</Name><FeatureTypeStyle><Rule>"
			+ "<PolygonSymbolizer><Fill><CssParameter name='fill'>#ff0000</CssParameter></Fill>"
			+ "<Stroke><SvgParameter name='stroke-width'><ogc:Literal>3</ogc:Literal></SvgParameter></Stroke></PolygonSymbolizer>"
			+ "<PointSymbolizer><Graphic><Mark><WellKnownName>star</WellKnownName></Mark><Size>9</Size></Graphic></PointSymbolizer>"
			+ "<TextSymbolizer><Label><ogc:PropertyName>name</ogc:PropertyName></Label></TextSymbolizer>"
			+ "</Rule></FeatureTypeStyle></UserStyle><UserStyle><Name>second</Name></UserStyle>";

	private static SldStyle sld(Path file) throws Exception {
		// toURL does not look at the file, so a missing path fails only when the style is read.
		URL url = file.toUri().toURL();
		return new SldStyle() {
			public URL getUrl() { return url; }
			public void accept(Visitor visitor) { ((StyleVisitor) visitor).visit(this); }
		};
	}

	private static FeatureBrewerStyle brewerWithoutRules() {
		return new FeatureBrewerStyle() {
			public List<Rule> getRules() { return Collections.emptyList(); }
			public Channel getChannel() { return null; }
			public double getOpacity() { return 1; }
			public Graphic getGraphic() { return null; }
			public void accept(Visitor visitor) { ((StyleVisitor) visitor).visit(this); }
		};
	}

	@Test
	void modelStyleToGeoToolsStyle(@TempDir Path dir) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:Polygon,name:String");
		Path file = Files.writeString(dir.resolve("s.sld"), String.format(SLD_DOC, USER_STYLES));
		Style style = GTFeatureStyleUtils.getGTFeatureStyle(type, sld(file));
		// The style takes the name of the first UserStyle.
		assertEquals("first", style.getName());
		PolygonSymbolizer polygon = SLD.polySymbolizer(style);
		assertEquals(Color.RED, SLD.color(polygon.getFill()));
		assertEquals(3, SLD.width(polygon.getStroke()));
		// The SLD gives the stroke no colour, yet it reads as black.
		assertEquals(Color.BLACK, SLD.color(polygon.getStroke()));
		assertEquals("star", SLD.wellKnownName(SLD.mark(SLD.pointSymbolizer(style))));
		assertEquals(9, SLD.pointSize(SLD.pointSymbolizer(style)));
		assertEquals("name", SLD.textSymbolizer(style).getLabel().toString());

		// A brewer style with no rules, no channel and no graphic still gives a polygon symbolizer
		// for this polygon type.
		assertNotNull(SLD.polySymbolizer(GTFeatureStyleUtils.getGTFeatureStyle(type, brewerWithoutRules())));
	}

	@Test
	void ruleFilters(@TempDir Path dir) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:Point,kind:String,pop:Integer");
		Path file = Files.writeString(dir.resolve("f.sld"), String.format(SLD_DOC, "<UserStyle><FeatureTypeStyle>"
				+ "<Rule><ogc:Filter><ogc:PropertyIsEqualTo><ogc:PropertyName>kind</ogc:PropertyName>"
				+ "<ogc:Literal>a</ogc:Literal></ogc:PropertyIsEqualTo></ogc:Filter></Rule>"
				+ "<Rule><ogc:Filter><ogc:PropertyIsGreaterThan><ogc:PropertyName>pop</ogc:PropertyName>"
				+ "<ogc:Literal>100</ogc:Literal></ogc:PropertyIsGreaterThan></ogc:Filter></Rule>"
				+ "<Rule><ElseFilter/></Rule></FeatureTypeStyle></UserStyle>"));
		// Three rules: kind equal to a, pop greater than 100, and an else rule.
		List<org.geotools.styling.Rule> rules = GTFeatureStyleUtils.getGTFeatureStyle(type, sld(file))
				.featureTypeStyles().get(0).rules();
		// f1 (kind a, pop 200) passes both filters, and f2 (kind b, pop 50) passes neither.
		for (org.geotools.styling.Rule rule : rules.subList(0, 2)) {
			assertTrue(rule.getFilter().evaluate(DataUtilities.createFeature(type, "f1=POINT(0 0)|a|200")));
			assertFalse(rule.getFilter().evaluate(DataUtilities.createFeature(type, "f2=POINT(0 0)|b|50")));
			assertFalse(rule.isElseFilter());
		}
		// ElseFilter comes through as the rule's else flag.
		assertTrue(rules.get(2).isElseFilter());
	}

	@Test
	void unusableStyles(@TempDir Path dir) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:Point");
		// An empty NamedLayer has no user style, and reading it fails with
		// ArrayIndexOutOfBoundsException.
		Path empty = Files.writeString(dir.resolve("e.sld"), String.format(SLD_DOC, ""));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> GTFeatureStyleUtils.getGTFeatureStyle(type, sld(empty)));
		// A missing file fails with FileNotFoundException thrown as is, not wrapped.
		assertThrows(FileNotFoundException.class,
				() -> GTFeatureStyleUtils.getGTFeatureStyle(type, sld(dir.resolve("missing.sld"))));
		// A plain model Style that dispatches through visitor.visit(this) converts to null.
		assertNull(GTFeatureStyleUtils.getGTFeatureStyle(type, new org.welnoren.model2.style.Style() {
			public void accept(Visitor visitor) { visitor.visit(this); }
		}));
	}

	@Test
	void liveStyle(@TempDir Path dir) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:LineString");
		// Holds the model style that the converter reads and listens to.
		ValueHolder model = new ValueHolder(new FeatureSimpleStyleModel(Color.BLUE));
		GTFeatureStyleConverter converter = new GTFeatureStyleConverter(model, type);
		// A simple style on a line type gives a line symbolizer in the model colour.
		assertEquals(Color.BLUE, SLD.color(SLD.lineSymbolizer((Style) converter.getValue())));
		List<Object> changes = new ArrayList<>();
		converter.addValueChangeListener(evt -> changes.add(evt.getNewValue()));
		// Setting the model fires the converter's change event carrying the newly converted style.
		model.setValue(sld(Files.writeString(dir.resolve("s.sld"), String.format(SLD_DOC, USER_STYLES))));
		assertEquals("first", ((Style) changes.get(0)).getName());
		// The value sent to listeners is the very instance getValue returns afterwards.
		assertSame(changes.get(0), converter.getValue());
		// The converter is one-way, so writing a value fails.
		assertThrows(UnsupportedOperationException.class, () -> converter.setValue(null));
	}
}
