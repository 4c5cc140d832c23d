/*
 * Channel visitor that chooses the default classifier from two candidates given to its
 * constructor. It picks interval for band channels and numeric attributes, and quantile for String
 * attributes. The choice is stored and then read through getDefaultClassifier after the channel's
 * accept.
 */
package org.welnoren.geotools.model2.style.brewer.classifier;

import net.sf.jga.fn.Visitable;

import org.welnoren.geotools.model2.style.brewer.classifier.range.GtIntervalClassifier;
import org.welnoren.geotools.model2.style.brewer.classifier.range.GtQuantileClassifier;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.style.brewer.channel.ChannelVisitor;
import org.welnoren.model2.style.brewer.channel.attribute.AttributeChannel;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;

public class GtDefaultClassifierGetter implements ChannelVisitor {

	private final GtIntervalClassifier intervalClassifier;

	private final GtQuantileClassifier quantileClassifier;

	/**
	 * This field is null until a visit sets it.
	 */
	private GtClassifier defaultClassifier;

	public GtDefaultClassifierGetter(GtIntervalClassifier intervalClassifier,
			GtQuantileClassifier quantileClassifier) {
		this.intervalClassifier = intervalClassifier;
		this.quantileClassifier = quantileClassifier;
	}

	public void visit(AttributeChannel attributeChannel) {
		Attribute attribute = attributeChannel.getAttribute();
		Class<?> binding = attribute.getBinding();
		// An Integer binding gives the interval classifier and String gives the quantile one;
		// anything else, such as Date, throws, so no default exists for it.
		if (Number.class.isAssignableFrom(binding)) {
			defaultClassifier = intervalClassifier;
		} else if (String.class.equals(binding)) {
			defaultClassifier = quantileClassifier;
		} else {
			throw new UnsupportedOperationException();
		}
	}

	public void visit(BandChannel bandChannel) {
		defaultClassifier = intervalClassifier;
	}

	/**
	 * Any other Visitable is rejected here instead of leaving the result null.
	 */
	public void visit(Visitable visitable) {
		throw new UnsupportedOperationException();
	}

	public GtClassifier getDefaultClassifier() {
		return defaultClassifier;
	}

}
