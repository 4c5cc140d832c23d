/*
 * Base for RPolygon decorators: each member forwards to the wrapped polygon, so a subclass
 * overrides only what it changes and keeps the wrapped engine and variable.
 */
package org.welnoren.r2.packages.sp.polygon;

import lombok.RequiredArgsConstructor;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;

@RequiredArgsConstructor
public abstract class RPolygonDecorator implements RPolygon {

	private final RPolygon rPolygon;

	@Override
	public double[][] getCoords() {
		return rPolygon.getCoords();
	}

	@Override
	public REngine getREngine() {
		return rPolygon.getREngine();
	}

	@Override
	public RVariable getRVariable() {
		return rPolygon.getRVariable();
	}

	@Override
	public void remove() {
		rPolygon.remove();
	}
}
