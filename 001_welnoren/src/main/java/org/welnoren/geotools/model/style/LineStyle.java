/*
 * Styles a feature layer with a line symbolizer plus a label symbolizer and keeps the layer's
 * style in step with edits. applyToLayer binds the label model to the layer's schema, registers
 * listeners on the line and label models and sets the style once. Each later property change
 * rebuilds the whole Style from both models and sets it on the layer again.
 */
package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.welnoren.geotools.model.FeatureStylable;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.geotools.styling.Symbolizer;

@XStreamAlias(value = "line_style")
public class LineStyle extends org.welnoren.model.style.LineStyle implements
		FeatureStylable {
	@XStreamAlias(value = "label")
	private LabelModel labelModel = new LabelModel();

	public LabelModel getLabelModel() {
		return labelModel;
	}

	@Override
	public void applyToLayer(FeatureLayer layer) {
		// Each call adds new listeners without removing earlier ones, so after applying to two
		// layers every change restyles both.
		getLineModel().addPropertyChangeListener(new StyleChangeListener(layer));
		// The schema is bound before the label listener is added, so the descriptor events it
		// fires do not trigger a restyle; applyStyle below covers that.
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
		return SLD.wrapSymbolizers(new Symbolizer[] {
				SymbolizerUtils.createLineSymbolizer(getLineModel()),
				SymbolizerUtils.createLabelSymbolizer(getLabelModel())});
	}

	private class StyleChangeListener implements PropertyChangeListener {
		private final FeatureLayer layer;

		public StyleChangeListener(FeatureLayer layer) {
			this.layer = layer;
		}

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Tells this style's own listeners that several properties may have changed before the
			// layer is restyled.
			fireMultiplePropertiesChanged();
			applyStyle(layer);
		}

	}
}
