/*
 * Classifier visitor that, for a given value binding, records whether a classifier kind can handle
 * it. After accept, isEnabled gives the result, which stays false for kinds without an overload
 * here, since only these methods write the field.
 */
package org.welnoren.geotools.model2.style.brewer.classifier;

import org.welnoren.model2.style.brewer.classification.classifier.ClassifierAdapter;
import org.welnoren.model2.style.brewer.classification.classifier.explicit.unique.UniqueClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.interval.IntervalClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.jenks.JenksClassifier;
import org.welnoren.model2.style.brewer.classification.classifier.range.quantile.QuantileClassifier;

public class GtClassifierEnabledGetter extends ClassifierAdapter {

	private final Class<?> binding;

	private boolean enabled;

	public GtClassifierEnabledGetter(Class<?> binding) {
		this.binding = binding;
	}

	/**
	 * Interval classification needs numbers: Integer or Double pass and String does not; a null
	 * binding would throw.
	 */
	public void visit(IntervalClassifier intervalClassifier) {
		enabled = Number.class.isAssignableFrom(binding);
	}

	public void visit(JenksClassifier jenksClassifier) {
		enabled = Number.class.isAssignableFrom(binding);
	}

	public void visit(QuantileClassifier quantileClassifier) {
		// Quantile and unique classification also accept text, but only exactly String, not other
		// CharSequence types.
		enabled = Number.class.isAssignableFrom(binding)
				|| String.class.equals(binding);
	}

	public void visit(UniqueClassifier uniqueClassifier) {
		enabled = Number.class.isAssignableFrom(binding)
				|| String.class.equals(binding);
	}

	public boolean isEnabled() {
		return enabled;
	}

}
