/*
 * Wraps a caller-supplied SimpleFeatureSource as a FilterSource. It adds nothing beyond visitor
 * dispatch, deep cloning and reflective equality. The class is final and has no Spring
 * annotations, so instances come only from calling the constructor directly.
 */
package org.welnoren.geotools.model2.feature.source.filter;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.model2.feature.source.filter.FilterSource;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.util.cloning.ClonerUtils;

public final class GTFilterSource extends AbstractGTFeatureSource implements
		FilterSource {

	public GTFilterSource(SimpleFeatureSource simpleFeatureSource) {
		super(simpleFeatureSource);
	}

	@Override
	public void accept(Visitor visitor) {
		// GTSourceVisitor is tested before SourceVisitor, and the cast to FilterSource selects the
		// filter overload of the model visitor.
		if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit((FilterSource) this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public GTFilterSource clone() {
		// A deep copy through ClonerUtils that includes the wrapped feature source.
		return (GTFilterSource) ClonerUtils.deepClone(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}
}
