/*
 * Base classifier visitor with empty overloads for interval, Jenks, quantile and unique
 * classifiers, and an empty generic visit(Visitable). None forwards to another, so a subclass
 * overrides just the classifier kinds it handles and the rest pass with no effect.
 */
package org.welnoren.model2.style.brewer.classification.classifier;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.style.brewer.classification.classifier.explicit.unique.UniqueClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.interval.IntervalClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.jenks.JenksClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.quantile.QuantileClassifier;

/**
 * Classifier visitor that does nothing; subclasses override the visits they handle.
 */
public class ClassifierAdapter implements ClassifierVisitor {

	@Override
	public void visit(IntervalClassifier intervalClassifier) {
	}

	@Override
	public void visit(JenksClassifier jenksClassifier) {
	}

	@Override
	public void visit(QuantileClassifier quantileClassifier) {
	}

	@Override
	public void visit(UniqueClassifier uniqueClassifier) {
	}

	@Override
	public void visit(Visitable visitable) {
	}

}
