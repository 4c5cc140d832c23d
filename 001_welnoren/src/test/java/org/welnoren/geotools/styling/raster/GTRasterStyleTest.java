/*
 * Checks GTRasterStyleFactory.getGTRasterStyle and two live converters over a 2x2 float coverage.
 * GTRasterStyleConverter follows a style value model for a fixed coverage.
 * GTRasterStyleBinaryConverter follows both a style model and a coverage model and restyles when
 * either changes. The ramp helper reads the first two colour map entries, which here are the
 * band's minimum and maximum.
 */
package org.welnoren.geotools.styling.raster;

import static org.junit.jupiter.api.Assertions.*;

import com.jgoodies.binding.value.ValueHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.junit.jupiter.api.Test;
import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.StyleVisitor;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.simple.raster.RasterSimpleStyleModel;

class GTRasterStyleTest {
	/**
	 * Values 3, 8, 5 and 6 give a minimum of 3 and a maximum of 8, the ends the ramp assertions
	 * expect.
	 */
	private static final GridCoverage2D COVERAGE = new GridCoverageFactory().create("c",
			new float[][] {{3, 8}, {5, 6}}, new ReferencedEnvelope(0, 2, 0, 2, null));

	private static RasterBrewerStyle brewerWithoutRules(Channel channel) {
		// The style has no rules and interpolation on; for a band channel the factory still gives
		// a ramp from the band's minimum to its maximum.
		return new RasterBrewerStyle() {
			public List<Rule> getRules() { return Collections.emptyList(); }
			public Channel getChannel() { return channel; }
			public double getOpacity() { return 1; }
			public boolean isInterpolation() { return true; }
			public void accept(Visitor visitor) { ((StyleVisitor) visitor).visit(this); }
		};
	}

	private static Channel channel(boolean band) {
		// true selects a BandChannel over band c, false a plain Channel of the same name, which
		// makes the factory fail with ClassCastException.
		Band c = () -> "c";
		return band ? new BandChannel() {
			public Band getBand() { return c; }
			public String getName() { return "c"; }
			public void accept(Visitor visitor) { visitor.visit(this); }
		} : new Channel() {
			public String getName() { return "c"; }
			public void accept(Visitor visitor) { visitor.visit(this); }
		};
	}

	private static double[] ramp(Object style) {
		// Needs at least two colour map entries, or the index throws
		// ArrayIndexOutOfBoundsException.
		ColorMapEntry[] entries = SLD.rasterSymbolizer((Style) style).getColorMap().getColorMapEntries();
		return new double[] {entries[0].getQuantity().evaluate(null, Double.class),
				entries[1].getQuantity().evaluate(null, Double.class)};
	}

	@Test
	void modelStyleToGeoToolsStyle() {
		assertArrayEquals(new double[] {3, 8}, ramp(GTRasterStyleFactory.getGTRasterStyle(COVERAGE,
				brewerWithoutRules(channel(true)))));
		// With no coverage and a simple style without a band, the result has no FeatureTypeStyles.
		assertTrue(GTRasterStyleFactory.getGTRasterStyle(null, new RasterSimpleStyleModel(null))
				.featureTypeStyles().isEmpty());
		assertThrows(ClassCastException.class,
				() -> GTRasterStyleFactory.getGTRasterStyle(COVERAGE, brewerWithoutRules(channel(false))));
		// A plain model Style that dispatches through visitor.visit(this) converts to null.
		assertNull(GTRasterStyleFactory.getGTRasterStyle(COVERAGE, new org.welnoren.model2.style.Style() {
			public void accept(Visitor visitor) { visitor.visit(this); }
		}));
	}

	@Test
	void liveStyles() {
		ValueHolder styleModel = new ValueHolder(new RasterSimpleStyleModel(null));
		GTRasterStyleConverter converter = new GTRasterStyleConverter(styleModel, COVERAGE);
		// A simple style with no band still ramps the coverage from 3 to 8.
		assertArrayEquals(new double[] {3, 8}, ramp(converter.getValue()));

		ValueHolder coverageModel = new ValueHolder(null);
		GTRasterStyleBinaryConverter binary = new GTRasterStyleBinaryConverter(styleModel, coverageModel);
		// While the coverage model holds null, the binary converter gives a style with no
		// FeatureTypeStyles.
		assertTrue(((Style) binary.getValue()).featureTypeStyles().isEmpty());
		List<Object> changes = new ArrayList<>();
		binary.addValueChangeListener(evt -> changes.add(evt.getNewValue()));
		// Setting the coverage fires a change whose new value ramps from 3 to 8.
		coverageModel.setValue(COVERAGE);
		assertArrayEquals(new double[] {3, 8}, ramp(changes.get(0)));
		// With the style cleared, the binary converter gives an empty style while the single
		// converter returns null.
		styleModel.setValue(null);
		assertTrue(((Style) changes.get(1)).featureTypeStyles().isEmpty());
		assertNull(converter.getValue());
		// The binary converter rejects writes.
		assertThrows(UnsupportedOperationException.class, () -> binary.setValue(null));
	}
}
