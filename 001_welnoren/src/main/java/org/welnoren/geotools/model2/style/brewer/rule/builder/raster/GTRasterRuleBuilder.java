/*
 * Builds style rules for a raster by classifying one channel and giving each class a palette
 * color, with optional interpolation between colors. Classifiers come from a cache built from the
 * raster source at construction and keyed by channel, class count and classifier. The channel's
 * value range comes from a shared data cache keyed by grid coverage and channel name. Ranged
 * classifiers become upper-bound rules, whose last bound can depend on that range, and explicit
 * classifiers become explicit rules.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.raster;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Range;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.filter.function.classification.data.DataCacheUtils;
import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.model2.style.brewer.palette.GtPalette;
import org.welnoren.geotools.model2.style.brewer.rule.bound.GTBoundRuleUtils;
import org.welnoren.geotools.model2.style.brewer.rule.builder.raster.filter.function.GTRasterClassifierCacheUtils;
import org.welnoren.geotools.model2.style.brewer.rule.explicit.GTExplicitRuleUtils;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.builder.raster.RasterRuleBuilder;
import org.geotools.data.util.NullProgressListener;
import org.geotools.filter.function.Classifier;
import org.geotools.filter.function.ExplicitClassifier;
import org.geotools.filter.function.RangedClassifier;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.iterator.IterableUtils;

@Component("rasterRuleBuilder")
@Scope("prototype")
@Profile("geotools")
public class GTRasterRuleBuilder implements RasterRuleBuilder {

	private final GTRasterSource rasterSource;
	/**
	 * Supplied by the caller; used here only to read the channel's value range.
	 */
	private final LoadingCache<MultiKey, Object> dataCache;
	private final LoadingCache<MultiKey, Classifier> classifierCache;

	public GTRasterRuleBuilder(final GTRasterSource rasterSource, final LoadingCache<MultiKey, Object> dataCache)
			throws IOException {
		this.classifierCache = GTRasterClassifierCacheUtils.getRasterClassifierCache(rasterSource,
				new NullProgressListener());
		this.rasterSource = rasterSource;
		this.dataCache = dataCache;
	}

	/**
	 * Same dispatch as for features, but ranged classifiers yield upper-bound rules, which also
	 * need the interpolation flag and the data range.
	 */
	private static List<Rule> getRules(final Classifier classifier, final List<Color> colors,
			final boolean interpolation, final Range<Double> dataRange) {
		if (classifier instanceof RangedClassifier) {
			return IterableUtils.copySuperOf(GTBoundRuleUtils.getBoundRules((RangedClassifier) classifier, colors,
					interpolation, dataRange));
		} else if (classifier instanceof ExplicitClassifier) {
			return IterableUtils.copySuperOf(GTExplicitRuleUtils.getExplicitRules((ExplicitClassifier) classifier,
					colors));
		} else {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	@SneakyThrows
	public List<Rule> getRules(final Channel channel, final org.welnoren.model2.style.brewer.classification.classifier.Classifier classifier,
			final int classes, final Palette palette, final boolean interpolation) {
		if (palette != null) {
			// Con interpolación hace falta un color más que clases, so the palette's maximum caps
			// the classes at one less
			final int classCount = interpolation
					? Math.min(classes, ((GtPalette) palette).getBrewerPalette().getMaxColors() - 1)
					: classes;
			// The key holds the capped class count. With interpolation and a palette of at most 10
			// colors, requests for 12 or 15 classes both become 9 and share one classifier.
			MultiKey key = new MultiKey(channel, classCount, classifier);
			// With interpolation one extra color is fetched: 9 classes take 10 colors, the first
			// for the lowest bound and one for each class after it.
			List<Color> colors = palette.getColors(interpolation ? classCount + 1 : classCount);
			// The range is read on every call; without interpolation it lets the last rule's bound
			// be raised when that bound equals the data maximum.
			Range<Double> dataRange = DataCacheUtils.getDataRange(dataCache,
					new MultiKey(rasterSource.getGridCoverage2D(), channel.getName()));
			return getRules(classifierCache.get(key), colors, interpolation, dataRange);
		} else {
			// With no palette there are no colors, so an empty list is returned and no classifier
			// is computed.
			return ImmutableList.of();
		}
	}

}
