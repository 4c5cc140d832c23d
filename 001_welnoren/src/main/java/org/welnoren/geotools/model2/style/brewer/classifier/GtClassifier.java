/*
 * Classifier that also exposes a GtClassificationFunction; the interval, Jenks, quantile and
 * unique classifiers built in GtClassifierUtils are of this type.
 */
package org.welnoren.geotools.model2.style.brewer.classifier;

import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

public interface GtClassifier extends Classifier {

	GtClassificationFunction getClassificationFunction();

}
