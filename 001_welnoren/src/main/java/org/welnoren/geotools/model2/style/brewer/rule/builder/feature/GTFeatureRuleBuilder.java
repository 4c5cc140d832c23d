/*
 * Builds style rules for vector features by splitting a channel's values into classes and giving
 * each class a palette color. Classifiers are computed once per combination of channel, class
 * count and classifier, and kept in a cache that is built from the feature source when this
 * builder is constructed. getRules fetches or computes the classifier, then passes it, with the
 * palette's colors, to the range or explicit rule helpers.
 */
package org.welnoren.geotools.model2.style.brewer.rule.builder.feature;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableList;

import java.awt.Color;
import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.welnoren.geotools.model2.style.brewer.rule.builder.feature.filter.function.GTFeatureClassifierCacheUtils;
import org.welnoren.geotools.model2.style.brewer.rule.explicit.GTExplicitRuleUtils;
import org.welnoren.geotools.model2.style.brewer.rule.range.GTRangeRuleUtils;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.model2.style.brewer.rule.builder.feature.FeatureRuleBuilder;
import org.geotools.data.util.NullProgressListener;
import org.geotools.filter.function.Classifier;
import org.geotools.filter.function.ExplicitClassifier;
import org.geotools.filter.function.RangedClassifier;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.iterator.IterableUtils;

@Component("featureRuleBuilder")
@Scope("prototype")
@Profile("geotools")
public class GTFeatureRuleBuilder implements FeatureRuleBuilder {

	/**
	 * Keyed by channel, class count and classifier; each entry is computed on first lookup and
	 * reused afterwards.
	 */
	private final LoadingCache<MultiKey, Classifier> classifierCache;

	public GTFeatureRuleBuilder(final FeatureSource featureSource) throws IOException {
		this.classifierCache = GTFeatureClassifierCacheUtils.getFeatureClassifierCache(featureSource,
				new NullProgressListener());
	}

	/**
	 * Picks the rule helper by classifier kind: ranged classifiers give range rules, explicit
	 * classifiers give explicit rules, and any other kind throws UnsupportedOperationException.
	 */
	private static List<Rule> getRules(final Classifier classifier, final List<Color> colors) {
		if (classifier instanceof RangedClassifier) {
			return IterableUtils.copySuperOf(GTRangeRuleUtils.getRangeRules((RangedClassifier) classifier, colors));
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
			final int classes, final Palette palette) {
		// Without a palette there are no colors to assign, so an empty immutable list is returned
		// and no classification runs.
		if (palette != null) {
			// The key order must match what the cache loader unpacks: channel first, then class
			// count, then classifier.
			MultiKey key = new MultiKey(channel, classes, classifier);
			return getRules(classifierCache.get(key), palette.getColors(classes));
		} else {
			return ImmutableList.of();
		}
	}

}
