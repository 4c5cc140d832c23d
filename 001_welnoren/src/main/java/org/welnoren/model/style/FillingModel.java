/*
 * Each setter keeps the old value, stores the new one and then fires a change event under the
 * matching constant. Bound editors and listeners therefore follow every change to the filling.
 */
package org.welnoren.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.awt.Color;

import lombok.Getter;

/**
 * Bound filling settings, opaque gray by default; opacity runs from 0 to 1, a disabled filling is
 * not drawn.
 */
@XStreamAlias(value = "filling_model")
@Getter
public class FillingModel extends Model {
	/**
	 * Property names carried by the change events; listeners filter on these strings.
	 */
	public static final String PROPERTY_ENABLED = "enabled";
	public static final String PROPERTY_COLOR = "color";
	public static final String PROPERTY_OPACITY = "opacity";

	/**
	 * Enabled and opacity are written as XML attributes of filling_model, while the colour is
	 * written as a child element.
	 */
	@XStreamAsAttribute
	private boolean enabled = true;
	private Color color = Color.GRAY;
	@XStreamAsAttribute
	private double opacity = 1;

	public void setEnabled(final boolean enabled) {
		final boolean old = this.enabled;
		this.enabled = enabled;
		// Capturing the old value before assigning lets the event carry both values; an equal
		// non-null old and new value fires no event.
		firePropertyChange(PROPERTY_ENABLED, old, enabled);
	}

	public void setColor(final Color color) {
		final Color old = this.color;
		this.color = color;
		firePropertyChange(PROPERTY_COLOR, old, color);
	}

	public void setOpacity(final double opacity) {
		final double old = this.opacity;
		this.opacity = opacity;
		firePropertyChange(PROPERTY_OPACITY, old, opacity);
	}
}
