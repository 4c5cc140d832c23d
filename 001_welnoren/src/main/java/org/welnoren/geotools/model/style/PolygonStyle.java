/*
 * Keeps three mutable sub-models and builds a GeoTools style from them. applyToLayer hooks one
 * listener onto all three, so any edit announces a change on this style and restyles the layer.
 * getStyle assembles a fresh style on each call.
 */
package org.welnoren.geotools.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.beans.PropertyChangeListener;

import lombok.Getter;

import org.welnoren.geotools.model.FeatureStylable;
import org.welnoren.model.style.FillingModel;
import org.welnoren.model.style.LineModel;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.geotools.styling.Symbolizer;

/**
 * Polygon style drawing a border, a filling and a label, re-applied whenever any of its
 * sub-models change.
 */
@XStreamAlias(value = "polygon_style")
@Getter
public class PolygonStyle extends Model implements FeatureStylable {
	@XStreamAlias(value = "border")
	private final LineModel borderModel = new LineModel();
	@XStreamAlias(value = "filling")
	private final FillingModel fillingModel = new FillingModel();
	@XStreamAlias(value = "label")
	private final LabelModel labelModel = new LabelModel();

	/**
	 * As LineStyle: the schema goes to the label model first, and each call adds listeners.
	 */
	@Override
	public void applyToLayer(final FeatureLayer layer) {
		// The listener captures this layer, so applying the style to several layers leaves each of
		// them restyled on every later edit.
		final PropertyChangeListener listener = evt -> {
			fireMultiplePropertiesChanged();
			layer.setStyle(getStyle());
		};
		getBorderModel().addPropertyChangeListener(listener);
		getFillingModel().addPropertyChangeListener(listener);
		getLabelModel().initializeSchema(layer.getSimpleFeatureSource().getSchema());
		getLabelModel().addPropertyChangeListener(listener);
		layer.setStyle(getStyle());
	}

	@Override
	public Style getStyle() {
		// The polygon symbolizer comes first in the array, so the fill and border are painted
		// before the label.
		return SLD.wrapSymbolizers(new Symbolizer[] {
				SymbolizerUtils.createPolygonSymbolizer(getBorderModel(),
						getFillingModel()),
				SymbolizerUtils.createLabelSymbolizer(getLabelModel())});
	}
}
