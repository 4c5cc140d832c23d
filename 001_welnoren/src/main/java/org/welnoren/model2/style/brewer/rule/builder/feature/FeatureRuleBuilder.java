package org.welnoren.model2.style.brewer.rule.builder.feature;

import java.util.List;

import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Builds the rules of a feature brewer style: the channel classified into classes, coloured from the
 * palette.
 */
public interface FeatureRuleBuilder {

	/**
	 * Returns one rule per class; classes is the requested count and must be within the palette's
	 * limits.
	 */
	List<Rule> getRules(Channel channel, Classifier classifier, int classes, Palette palette);

}
