/*
 * Declares one visit overload per classifier kind: the equal-interval, Jenks and quantile
 * classifiers, which split values into ranges, and the unique classifier, which groups sets of
 * values. Implementations must cover all four.
 */
package org.welnoren.model2.style.brewer.classification.classifier;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.style.brewer.classification.classifier.explicit.unique.UniqueClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.interval.IntervalClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.jenks.JenksClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.quantile.QuantileClassifier;

public interface ClassifierVisitor extends Visitor {

	void visit(IntervalClassifier intervalClassifier);

	void visit(JenksClassifier jenksClassifier);

	void visit(QuantileClassifier quantileClassifier);

	void visit(UniqueClassifier uniqueClassifier);

}
