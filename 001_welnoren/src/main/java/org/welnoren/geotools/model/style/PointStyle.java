/*
 * Styles point features from marker, border, filling and label models and rebuilds the layer's
 * style whenever any of them changes. Which symbolizers go in depends only on whether the marker
 * and the label are enabled: both, one or neither. With neither, the layer gets an empty style
 * from the style factory instead of a wrapped one. applyToLayer binds the label model to the
 * layer's schema before listening to it, then sets the style once.
 */
package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.welnoren.geotools.model.FeatureStylable;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.geotools.styling.Symbolizer;

@XStreamAlias(value = "point_style")
public class PointStyle extends org.welnoren.model.style.PointStyle implements
		FeatureStylable {
	@XStreamAlias(value = "label")
	private LabelModel labelModel = new LabelModel();

	public LabelModel getLabelModel() {
		return labelModel;
	}

	@Override
	public void applyToLayer(FeatureLayer layer) {
		// One listener per model; each call adds a fresh set without removing earlier ones.
		getMarkerModel()
				.addPropertyChangeListener(new StyleChangeListener(layer));
		getBorderModel()
				.addPropertyChangeListener(new StyleChangeListener(layer));
		getFillingModel()
				.addPropertyChangeListener(new StyleChangeListener(layer));
		// Bound before its listener is added, so the descriptor events from this call do not
		// restyle; applyStyle below does it once.
		getLabelModel().initializeSchema(layer.getSimpleFeatureSource().getSchema());
		getLabelModel()
				.addPropertyChangeListener(new StyleChangeListener(layer));
		applyStyle(layer);
	}

	private void applyStyle(final FeatureLayer layer) {
		layer.setStyle(getStyle());
	}

	@Override
	public Style getStyle() {
		return getStyle(getSymbolizers());
	}

	private Style getStyle(final Symbolizer[] symbolizers) {
		// An empty symbolizer array gets a plain new style instead of being wrapped.
		return symbolizers.length != 0 ? SLD.wrapSymbolizers(symbolizers)
				: CommonFactoryFinder.getStyleFactory(null).createStyle();
	}

	private Symbolizer[] getSymbolizers() {
		// Marker enabled and label disabled gives only the point symbolizer; the border and
		// filling models feed into that symbolizer but do not decide whether it appears.
		return getMarkerModel().isEnabled() && getLabelModel().isEnabled() ? new Symbolizer[] {
				getPointSymbolizer(), getLabelSymbolizer()}
				: getMarkerModel().isEnabled() ? new Symbolizer[] {getPointSymbolizer()}
						: getLabelModel().isEnabled() ? new Symbolizer[] {getLabelSymbolizer()}
								: new Symbolizer[] {};
	}

	private Symbolizer getPointSymbolizer() {
		// One point symbolizer combines the marker, border and filling models.
		return SymbolizerUtils.createPointSymbolizer(getMarkerModel(),
				getBorderModel(), getFillingModel());
	}

	private Symbolizer getLabelSymbolizer() {
		return SymbolizerUtils.createLabelSymbolizer(getLabelModel());
	}

	private class StyleChangeListener implements PropertyChangeListener {
		private final FeatureLayer layer;

		public StyleChangeListener(FeatureLayer layer) {
			this.layer = layer;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Tells this style's own listeners that several properties may have changed, then
			// rebuilds the style from the current enabled flags and sets it on the layer.
			fireMultiplePropertiesChanged();
			applyStyle(layer);
		}
	}
}
