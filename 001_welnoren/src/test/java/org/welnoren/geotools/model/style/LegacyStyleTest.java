/*
 * Checks the legacy style models against GeoTools map layers. Line, point and default styles write
 * SLD symbolizers and follow later model changes. Label attributes follow the schema, raster
 * styles build a color map or channel choice, and palette choices turn classifiers into colored
 * breaks. Styles also round-trip through XStream once XMLPersistence has set it up.
 */
package org.welnoren.geotools.model.style;

import static org.junit.jupiter.api.Assertions.*;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.ForbiddenClassException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.geotools.brewer.color.BrewerPalette;
import org.geotools.brewer.color.ColorBrewer;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.data.DataUtilities;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.filter.function.RangedClassifier;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.FeatureLayer;
import org.geotools.map.GridCoverageLayer;
import org.geotools.styling.ColorMap;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeatureType;
import org.welnoren.geotools.model.style.persistence.XMLPersistence;
import org.welnoren.model.style.ColoredBreak;
import org.welnoren.model.style.LineModel;

class LegacyStyleTest {

	private static FeatureLayer layer(String spec, String wkt) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("t", spec);
		// Only the geometry is set, so every other attribute is null.
		Object[] values = new Object[type.getAttributeCount()];
		values[0] = new WKTReader().read(wkt);
		// The layer is built with a null style, so what the tests read later is the style the code
		// under test set.
		return new FeatureLayer(DataUtilities.source(DataUtilities.collection(
				SimpleFeatureBuilder.build(type, values, "f1"))), null);
	}

	private static ColorMapEntry[] entries(Style style) {
		// Reads the color map entries of the style's raster symbolizer.
		return SLD.rasterSymbolizer(style).getColorMap().getColorMapEntries();
	}

	@Test
	void featureLayerStyling() throws Exception {
		FeatureLayer layer = layer("the_geom:LineString,name:String,n:Integer", "LINESTRING (0 0, 1 1)");
		LineStyle lineStyle = new LineStyle();
		lineStyle.getLabelModel().setEnabled(true);
		lineStyle.applyToLayer(layer);
		assertEquals(Color.BLACK, SLD.color(SLD.lineSymbolizer(layer.getStyle()).getStroke()));
		// Once labels are on, the label attribute is the first non-geometry attribute, "name".
		assertEquals("name", SLD.textSymbolizer(layer.getStyle()).getLabel().toString());
		lineStyle.getLineModel().setColor(Color.RED);
		// Changing the model after applyToLayer still changes the layer style, so the style keeps
		// following its model.
		assertEquals(Color.RED, SLD.color(SLD.lineSymbolizer(layer.getStyle()).getStroke()));

		FeatureLayer points = layer("the_geom:Point,v:Double", "POINT (1 1)");
		PointStyle pointStyle = new PointStyle();
		pointStyle.getMarkerModel().setEnabled(false);
		pointStyle.applyToLayer(points);
		// With the marker off and no label, the style has no feature type style at all.
		assertTrue(points.getStyle().featureTypeStyles().isEmpty());
		pointStyle.getLabelModel().setEnabled(true);
		assertEquals("v", SLD.textSymbolizer(points.getStyle()).getLabel().toString());
		pointStyle.getMarkerModel().setEnabled(true);
		// The marker and the label each add a symbolizer, which makes two.
		assertEquals(2, SLD.symbolizers(points.getStyle()).length);

		DefaultStyle defaultStyle = new DefaultStyle();
		defaultStyle.applyToLayer(points);
		defaultStyle.applyToLayer(layer);
		// One DefaultStyle gives the same Style object to every layer it is applied to.
		assertSame(points.getStyle(), layer.getStyle());
		// The point symbolizer is there even on the line layer, since that same style object is
		// shared.
		assertNotNull(SLD.pointSymbolizer(layer.getStyle()));
	}

	@Test
	void labelAttributeFollowsSchema() throws Exception {
		LabelModel label = new LabelModel();
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:Point,a:String,b:Integer");
		label.initializeSchema(type);
		// With nothing chosen, the first non-geometry attribute is picked.
		assertEquals("a", label.getDescriptor().getLocalName());
		label.setDescriptor(type.getDescriptor("b"));
		label.initializeSchema(type);
		// A chosen attribute that is still in the schema is kept when the schema is set again.
		assertEquals("b", label.getDescriptor().getLocalName());
		label.initializeSchema(DataUtilities.createType("u", "c:String,the_geom:Point"));
		// "b" is gone from the new schema, so the choice falls back to "c" even though the
		// geometry comes second there.
		assertEquals("c", label.getDescriptor().getLocalName());
		label.initializeSchema(DataUtilities.createType("v", "the_geom:Point"));
		// A schema with only a geometry leaves nothing to label.
		assertFalse(label.isLabelable());
	}

	@Test
	void rasterLayerStyling() throws Exception {
		GridCoverageLayer gray = new GridCoverageLayer(new GridCoverageFactory().create("c",
				new float[][] {{2, 7}, {Float.NaN, 4}}, new ReferencedEnvelope(0, 2, 0, 2, null)), null);
		DefaultRasterStyle style = new DefaultRasterStyle();
		style.applyToLayer(gray);
		// The layer gets the very style object the raster style holds.
		assertSame(style.getStyle(), gray.getStyle());
		ColorMapEntry[] ramp = entries(gray.getStyle());
		assertEquals(2.0, ramp[0].getQuantity().evaluate(null, Double.class));
		assertEquals(7.0, ramp[1].getQuantity().evaluate(null, Double.class));

		GridCoverageLayer rgb = new GridCoverageLayer(new GridCoverageFactory().create("rgb",
				new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), new ReferencedEnvelope(0, 2, 0, 2, null)), null);
		style.applyToLayer(rgb);
		assertNull(SLD.rasterSymbolizer(rgb.getStyle()).getChannelSelection().getGrayChannel());
	}

	@Test
	void symbolizers() {
		List<ColoredBreak> breaks = Arrays.asList(new ColoredBreak(Color.RED, 1), new ColoredBreak(Color.BLUE, 5));
		// Two breaks with band argument 2 and type intervals.
		RasterSymbolizer intervals = SymbolizerUtils.createRasterSymbolizer(breaks, 2, ColorMap.TYPE_INTERVALS, 0.5);
		ColorMapEntry[] entries = intervals.getColorMap().getColorMapEntries();
		// The two breaks give three entries, and the last one ends at positive infinity so that
		// values above the top break still get a color.
		assertEquals(3, entries.length);
		assertEquals(Double.POSITIVE_INFINITY, entries[2].getQuantity().evaluate(null, Double.class));
		// The band argument 2 gives the channel name "3".
		assertEquals("3", intervals.getChannelSelection().getGrayChannel().getChannelName().evaluate(null));

		LineModel line = new LineModel();
		line.setEnabled(false);
		// A disabled line model gives a symbolizer with no stroke.
		assertNull(SymbolizerUtils.createLineSymbolizer(line).getStroke());
	}

	@Test
	void paletteChoicesAndBreaks() {
		PaletteAdapter adapter = new PaletteAdapter(new PaletteModel());
		List<BrewerPalette> palettes = adapter.getPalettes();
		for (int i = 1; i < palettes.size(); i++) {
			// The palettes come sorted by name, ignoring case.
			assertTrue(palettes.get(i - 1).getName().compareToIgnoreCase(palettes.get(i).getName()) <= 0);
		}
		int max = (Integer) adapter.getMaximumClassesModel().getValue();
		adapter.getBean().setClasses(max);
		assertFalse(palettes.isEmpty());
		Comparable<?>[] bounds = new Comparable[max + 1];
		for (int i = 0; i <= max; i++) {
			bounds[i] = i;
		}
		// Class i spans bounds i to i + 1 for i from 0 to max - 1, so max classes have max + 1
		// bounds.
		RangedClassifier classifier = new RangedClassifier(Arrays.copyOf(bounds, max),
				Arrays.copyOfRange(bounds, 1, max + 1));
		for (BrewerPalette palette : palettes) {
			// Each palette offered must give max + 1 breaks for max classes, one for each bound.
			assertEquals(max + 1, new ColoredBreakFunctor().fn(classifier, palette).size());
		}
		adapter.getTypeModel().setValue(ColorBrewer.QUALITATIVE);
		adapter.getPaletteModel().setValue(palettes.get(0));
		assertEquals(palettes.get(0), adapter.getBean().getPalette());
		// The list offered is a filtered subset of all the ColorBrewer palettes.
		assertTrue(palettes.size() < ColorBrewer.instance().getPalettes(ColorBrewer.ALL).length);

		BrewerPalette blues = ColorBrewer.instance().getPalette("Blues");
		List<ColoredBreak> breaks = new ColoredBreakFunctor().fn(
				new RangedClassifier(new Comparable[] {1, 4}, new Comparable[] {4L, 9L}), blues);
		// The shared bound 4 appears once, and each value comes out as a Double whatever its input
		// type, which gives 1.0, 4.0, 9.0.
		assertEquals(Arrays.asList(1.0, 4.0, 9.0), breaks.stream().map(ColoredBreak::getValue).toList());
		// Three breaks take the palette's three-color set in order.
		assertEquals(Arrays.asList(blues.getColors(3)), breaks.stream().map(ColoredBreak::getColor).toList());
		// A null palette gives a null list.
		assertNull(new ColoredBreakFunctor().fn(classifier, null));
	}

	@Test
	void xmlPersistence() throws Exception {
		XStream xstream = new XStream();
		// The aliases and attribute mappings come from the annotations that XMLPersistence
		// registers.
		XMLPersistence.processAnnotations(xstream);
		LineStyle line = new LineStyle();
		line.getLineModel().setColor(Color.RED);
		line.getLabelModel().setEnabled(true);
		line.applyToLayer(layer("the_geom:LineString,name:String", "LINESTRING (0 0, 1 1)"));
		String xml = xstream.toXML(line);
		// The enabled flag is written as an attribute of the label element; the XML is the failure
		// message.
		assertTrue(xml.contains("<label enabled=\"true\">"), xml);
		LineStyle read = (LineStyle) xstream.fromXML(xml);
		assertEquals(Color.RED, read.getLineModel().getColor());
		assertTrue(read.getLabelModel().isEnabled());
		FeatureLayer layer = layer("the_geom:Polygon,name:String", "POLYGON ((0 0, 1 0, 1 1, 0 0))");
		read.applyToLayer(layer);
		// The label still works after the round trip, on a polygon layer the style has not seen
		// before.
		assertEquals("name", SLD.textSymbolizer(layer.getStyle()).getLabel().toString());

		assertEquals(DefaultStyle.class, xstream.fromXML(xstream.toXML(new DefaultStyle())).getClass());
		BrewerStyle brewer = new BrewerStyle("n", new ArrayList<>(Arrays.asList(new ColoredRule(0, 5, "low", Color.RED),
				new ColoredRule(new HashSet<>(Set.of(7)), "seven", Color.BLUE))));
		xml = xstream.toXML(brewer);
		// No element in the XML is named after ColoredRule.
		assertFalse(xml.contains("ColoredRule"), xml);
		FeatureLayer numbers = layer("the_geom:Point,n:Integer", "POINT (1 1)");
		((BrewerStyle) xstream.fromXML(xml)).applyToLayer(numbers);
		// The range rule and the value-set rule become two rules in the first feature type style.
		assertEquals(2, numbers.getStyle().featureTypeStyles().get(0).rules().size());

		String plain = new XStream().toXML(new LineModel());
		// A bare XStream, without that setup, refuses to read the LineModel back.
		assertThrows(ForbiddenClassException.class, () -> new XStream().fromXML(plain));
	}
}
