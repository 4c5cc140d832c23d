/*
 * Gives a feature layer a simple SLD style built from its schema the first time it is applied,
 * then reuses that same Style object on later calls.
 */
package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import net.sf.jga.fn.Visitor;

import org.welnoren.geotools.model.FeatureStylable;
import org.welnoren.model.StyleVisitor;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;

@XStreamAlias(value = "default_style")
public class DefaultStyle extends org.welnoren.model.style.DefaultStyle implements
		FeatureStylable {
	/**
	 * Not serialized, so a loaded instance rebuilds it on its next applyToLayer.
	 */
	@XStreamOmitField
	private Style style;

	public void accept(Visitor visitor) {
		((StyleVisitor) visitor).visit(this);
	}

	@Override
	public void applyToLayer(FeatureLayer layer) {
		layer.setStyle(getStyle(layer));
	}

	@Override
	public boolean equals(final Object obj) {
		return WelnorenEqualsBuilder.welnorenReflectionEquals(obj, this);
	}

	@Override
	public Style getStyle() {
		return style;
	}

	private Style getStyle(FeatureLayer layer) {
		// The cached style is kept across layers, so a second layer gets the Style built from the
		// first layer's schema.
		return style != null ? style : (style = SLD.createSimpleStyle(layer
				.getFeatureSource().getSchema()));
	}
}
