/*
 * Shared fixtures for the brewer tests: a Spring context started once under the geotools profile,
 * small records that implement the model channel, graphic and style interfaces, a Guava loading
 * cache over DataCacheUtils, and a tiny two-band float coverage. Record component names match the
 * interface getters, so each component's accessor implements the getter of the same name. Each
 * accept casts the visitor to the visitor type it expects and calls visit with the record.
 */
package org.welnoren.geotools.model2.style.brewer;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.awt.image.BandedSampleModel;
import java.awt.image.DataBuffer;
import java.util.*;

import javax.media.jai.TiledImage;

import net.sf.jga.fn.Visitor;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.filter.function.classification.data.DataCacheUtils;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.source.raster.band.Band;
import org.welnoren.model2.style.StyleVisitor;
import org.welnoren.model2.style.brewer.channel.*;
import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;
import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.brewer.feature.graphic.Graphic;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.mark.Mark;

public class BrewerFixtures {

	public static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext();
	static {
		// The profile has to be set before scan and refresh, or beans bound to the geotools
		// profile are not registered; this static block runs once for every class that imports
		// CONTEXT.
		CONTEXT.getEnvironment().setActiveProfiles("geotools");
		CONTEXT.scan("org.welnoren");
		CONTEXT.refresh();
	}

	/**
	 * The record is both the channel and its own attribute, so getAttribute returns itself.
	 */
	public record AttrChannel(String getName, Class<?> getBinding) implements AttributeChannel, Attribute {
		public Attribute getAttribute() {
			return this;
		}

		public void accept(Visitor visitor) {
			((ChannelVisitor) visitor).visit(this);
		}
	}

	public record BandCh(Band getBand) implements BandChannel {
		public String getName() {
			// The channel takes its name from the band it wraps.
			return getBand.getName();
		}

		public void accept(Visitor visitor) {
			((ChannelVisitor) visitor).visit(this);
		}
	}

	public record Shape(Mark getMark, int getSize) implements Graphic {
	}

	public record FeatureBrewer(List<Rule> getRules, Channel getChannel, double getOpacity, Graphic getGraphic)
			implements FeatureBrewerStyle {
		public void accept(Visitor visitor) {
			((StyleVisitor) visitor).visit(this);
		}
	}

	public record RasterBrewer(List<Rule> getRules, Channel getChannel, double getOpacity, boolean isInterpolation)
			implements RasterBrewerStyle {
		public void accept(Visitor visitor) {
			((StyleVisitor) visitor).visit(this);
		}
	}

	public static LoadingCache<MultiKey, Object> dataCache() {
		// Each call builds a new cache with no size or expiry limit, and a miss is loaded by
		// DataCacheUtils.getData from the MultiKey.
		return CacheBuilder.newBuilder().build(CacheLoader.from(DataCacheUtils::getData));
	}

	/** 3x2 coverage: band "b1" 0, 1, 2, 3, 4, 10; band "b2" -1, NaN, 7, 7, 7, 9. */
	public static GridCoverage2D coverage() {
		// One 3x2 tile with two float bands in separate banks, so each band is written as its own
		// six samples in row order.
		TiledImage image = new TiledImage(0, 0, 3, 2, 0, 0, new BandedSampleModel(DataBuffer.TYPE_FLOAT, 3, 2, 2), null);
		image.getWritableTile(0, 0).setSamples(0, 0, 3, 2, 0, new double[] { 0, 1, 2, 3, 4, 10 });
		image.getWritableTile(0, 0).setSamples(0, 0, 3, 2, 1, new double[] { -1, Double.NaN, 7, 7, 7, 9 });
		// The envelope spans 0..3 by 0..2 with no CRS, one unit per pixel; the sample dimensions
		// give the bands the names b1 and b2 that band channels refer to.
		return new GridCoverageFactory().create("c", image, new ReferencedEnvelope(0, 3, 0, 2, null),
				new GridSampleDimension[] { new GridSampleDimension("b1"), new GridSampleDimension("b2") }, null, null);
	}

}
