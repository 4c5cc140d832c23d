/*
 * Base for RPolygons decorators: each of the three members forwards to the wrapped object, so a
 * subclass overrides only what it changes.
 */
package org.welnoren.r2.packages.sp.polygons;

import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

@RequiredArgsConstructor
public abstract class RPolygonsDecorator implements RPolygons {

	private final RPolygons rPolygons;

	@Override
	public REngine getREngine() {
		return rPolygons.getREngine();
	}

	@Override
	public RVariable getRVariable() {
		return rPolygons.getRVariable();
	}

	@Override
	public void remove() {
		rPolygons.remove();
	}
}
