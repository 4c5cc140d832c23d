package org.welnoren.model2.style.brewer.classification.classifier.range.interval;

import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

/**
 * Equal-interval classifier.
 */
public interface IntervalClassifier extends Classifier {
}
