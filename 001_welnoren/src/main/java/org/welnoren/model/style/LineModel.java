/*
 * Each setter stores the new value and then fires a change event named by the matching constant,
 * so bound views and listeners track the line's settings.
 */
package org.welnoren.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.awt.Color;

import lombok.Getter;

/**
 * Bound line settings, drawn in black one unit wide by default; a disabled line is not drawn.
 */
@XStreamAlias(value = "line_model")
@Getter
public class LineModel extends Model {
	/**
	 * Property names used in firePropertyChange; a listener registered under one of them hears
	 * only that setting.
	 */
	public static final String PROPERTY_ENABLED = "enabled";
	public static final String PROPERTY_COLOR = "color";
	public static final String PROPERTY_WIDTH = "width";

	/**
	 * Enabled and width become XML attributes of line_model; the colour, having no attribute
	 * annotation, is written as a nested element.
	 */
	@XStreamAsAttribute
	private boolean enabled = true;
	private Color color = Color.BLACK;
	@XStreamAsAttribute
	private double width = 1;

	public void setEnabled(final boolean enabled) {
		final boolean old = this.enabled;
		this.enabled = enabled;
		// The old value is read before assignment so the event holds both; when the two are equal
		// and not null, no event is fired.
		firePropertyChange(PROPERTY_ENABLED, old, enabled);
	}

	public void setColor(final Color color) {
		final Color old = this.color;
		this.color = color;
		firePropertyChange(PROPERTY_COLOR, old, color);
	}

	public void setWidth(final double width) {
		final double old = this.width;
		this.width = width;
		firePropertyChange(PROPERTY_WIDTH, old, width);
	}
}
