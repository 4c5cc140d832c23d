package org.welnoren.model2.style.brewer.classification.classifier.range.quantile;

import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

/**
 * Quantile classifier: classes with about the same number of values.
 */
public interface QuantileClassifier extends Classifier {
}
