package org.welnoren.model2.style.brewer.classification.classifier.explicit.unique;

import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

/**
 * Unique-value classifier: one class per set of values.
 */
public interface UniqueClassifier extends Classifier {
}
