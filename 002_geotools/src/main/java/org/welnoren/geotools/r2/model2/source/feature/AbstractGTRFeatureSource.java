/*
 * Base for feature sources backed by two things: a GeoTools SimpleFeatureSource, held by the
 * parent, and an R engine with a variable in it, held here.
 */
package org.welnoren.geotools.r2.model2.source.feature;

import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.rosuda.REngine.REngine;
import org.util.r.object.RObject;
import org.util.r.variable.RVariable;

public abstract class AbstractGTRFeatureSource extends AbstractGTFeatureSource
		implements GTRFeatureSource {

	private final REngine rEngine;

	private final RVariable rVariable;

	protected AbstractGTRFeatureSource(REngine rEngine, RVariable rVariable,
			SimpleFeatureSource simpleFeatureSource) {
		super(simpleFeatureSource);
		this.rEngine = rEngine;
		this.rVariable = rVariable;
	}

	/**
	 * Takes the engine and variable from an existing R object, so both fields come from one
	 * source.
	 */
	protected AbstractGTRFeatureSource(RObject rObject,
			SimpleFeatureSource simpleFeatureSource) {
		this(rObject.getREngine(), rObject.getRVariable(), simpleFeatureSource);
	}

	/**
	 * Removes only the R variable, and the feature source held by the parent is not touched here.
	 */
	@Override
	public void remove() {
		rVariable.remove();
	}

	@Override
	public REngine getREngine() {
		return rEngine;
	}

	@Override
	public RVariable getRVariable() {
		return rVariable;
	}

}
