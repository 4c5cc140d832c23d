package org.welnoren.model2.style.brewer.rule.builder.raster;

import java.util.List;

import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;
import org.welnoren.model2.style.brewer.classification.palette.Palette;
import org.welnoren.model2.style.brewer.rule.Rule;

/**
 * Builds the rules of a raster brewer style: the band classified into classes, coloured from the
 * palette, blending colours between breaks or not.
 */
public interface RasterRuleBuilder {

	/**
	 * interpolation is passed as in RasterBrewerStyle.isInterpolation: true blends colours between
	 * breaks.
	 */
	List<Rule> getRules(Channel channel, Classifier classifier, int classes, Palette palette,
			boolean interpolation);

}
