package org.welnoren.model2.style.brewer.classification.classifier.range.jenks;

import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

/**
 * Jenks natural breaks classifier.
 */
public interface JenksClassifier extends Classifier {
}
