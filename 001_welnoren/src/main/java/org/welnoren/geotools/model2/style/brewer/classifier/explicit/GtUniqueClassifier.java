/*
 * Exposes unique-value classification as a classifier: each call to getClassificationFunction
 * builds a fresh GtUniqueFunction over the shared data cache, and getName looks up a localized
 * label. Visitors reach it through accept.
 */
package org.welnoren.geotools.model2.style.brewer.classifier.explicit;

import com.google.common.cache.LoadingCache;

import net.sf.jga.fn.Visitor;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;
import org.welnoren.geotools.filter.function.classification.explicit.unique.GtUniqueFunction;
import org.welnoren.geotools.model2.style.brewer.classifier.GtClassifier;
import org.welnoren.i18n.WelnorenLocale;
import org.welnoren.model2.style.brewer.classification.classifier.ClassifierVisitor;
import org.welnoren.model2.style.brewer.classification.classifier.explicit.unique.UniqueClassifier;

public class GtUniqueClassifier implements GtClassifier, UniqueClassifier {

	private final LoadingCache<MultiKey, Object> dataCache;

	@Override
	public void accept(Visitor visitor) {
		// A ClassifierVisitor gets the overload typed for this classifier; any other Visitor falls
		// back to its generic visit.
		if (visitor instanceof ClassifierVisitor) {
			((ClassifierVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object obj) {
		// dataCache is the only field and it is excluded, so any two instances of this class
		// compare equal whatever cache they hold; hashCode agrees with this.
		return EqualsBuilder.reflectionEquals(this, obj, "dataCache");
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this, "dataCache");
	}

	@Override
	public GtClassificationFunction getClassificationFunction() {
		return new GtUniqueFunction(dataCache);
	}

	public String getName() {
		return WelnorenLocale.getWelnorenString("Classifier.UniqueInterval");
	}

	public GtUniqueClassifier(LoadingCache<MultiKey, Object> dataCache) {
		super();
		this.dataCache = dataCache;
	}

}
