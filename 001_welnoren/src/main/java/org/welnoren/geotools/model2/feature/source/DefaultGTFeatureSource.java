package org.welnoren.geotools.model2.feature.source;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.util.cloning.ClonerUtils;

/**
 * Plain wrapper of a SimpleFeatureSource, visited as a GTFeatureSource or a FeatureSource.
 */
public class DefaultGTFeatureSource extends AbstractGTFeatureSource {

	/**
	 * Wraps the given GeoTools source; the visitor dispatch in accept decides which visit overload
	 * sees it.
	 */
	public DefaultGTFeatureSource(SimpleFeatureSource simpleFeatureSource) {
		super(simpleFeatureSource);
	}

	/**
	 * A GTSourceVisitor is tried first; the cast picks the SourceVisitor overload for
	 * FeatureSource.
	 */
	@Override
	public void accept(Visitor visitor) {
		if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit((FeatureSource) this);
		} else {
			// Any other visitor falls back to the plain visit(Visitable) that every jga Visitor
			// has.
			visitor.visit(this);
		}
	}

	@Override
	public DefaultGTFeatureSource clone() {
		return (DefaultGTFeatureSource) ClonerUtils.deepClone(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares all non-transient fields by reflection, superclass fields included.
		return EqualsBuilder.reflectionEquals(this, obj);
	}
}
