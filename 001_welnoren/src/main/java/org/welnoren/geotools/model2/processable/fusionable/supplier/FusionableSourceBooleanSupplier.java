/*
 * Visitor that records whether a visited source is fusionable. A GTFeatureSource is tested through
 * its underlying SimpleFeatureSource with FusionableFeatureSourcePredicate, and any other Source
 * sets the flag to false. getAsBoolean only reads the flag, so it must be called after accept.
 */
package org.welnoren.geotools.model2.processable.fusionable.supplier;

import com.google.common.base.Predicate;

import java.util.function.BooleanSupplier;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.fusionable.simple.FusionableFeatureSourcePredicate;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.source.Source;
import org.geotools.data.simple.SimpleFeatureSource;

public class FusionableSourceBooleanSupplier extends GTSourceAdapter
		implements BooleanSupplier {

	/**
	 * Defaults to false, so reading it before any visit reports the source as not fusionable.
	 */
	private boolean fusionableSource;

	@Override
	public boolean getAsBoolean() {
		return this.fusionableSource;
	}

	@Override
	public void visit(GTFeatureSource featureSource) {
		SimpleFeatureSource simpleFeatureSource = featureSource.getSimpleFeatureSource();
		Predicate<SimpleFeatureSource> fusionableFeatureSourcePredicate = new FusionableFeatureSourcePredicate();
		fusionableSource = fusionableFeatureSourcePredicate
				.apply(simpleFeatureSource);
	}

	@Override
	public void visit(Source source) {
		fusionableSource = false;
	}

}
