/*
 * Each setter stores the new value and then fires a change event named by the matching constant,
 * so bound views and listeners track the marker's settings.
 */
package org.welnoren.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import lombok.Getter;

/**
 * Bound marker settings: a well-known mark name ("circle", "square", "triangle"...) and its size,
 * a circle of 6 by default.
 */
@XStreamAlias(value = "marker_model")
@Getter
public class MarkerModel extends Model {
	/**
	 * Property names carried by the change events; listeners subscribe to a single setting under
	 * its name.
	 */
	public static final String PROPERTY_ENABLED = "enabled";
	public static final String PROPERTY_SYMBOL = "symbol";
	public static final String PROPERTY_SIZE = "size";

	/**
	 * All three fields carry XStreamAsAttribute, so the whole marker is written as attributes of
	 * marker_model.
	 */
	@XStreamAsAttribute
	private boolean enabled = true;
	@XStreamAsAttribute
	private String symbol = "circle";
	@XStreamAsAttribute
	private double size = 6;

	public void setEnabled(final boolean enabled) {
		final boolean old = this.enabled;
		this.enabled = enabled;
		// The old value is taken before assignment so the event can report both values; an equal
		// non-null pair fires nothing.
		firePropertyChange(PROPERTY_ENABLED, old, enabled);
	}

	public void setSymbol(final String symbol) {
		final String old = this.symbol;
		this.symbol = symbol;
		firePropertyChange(PROPERTY_SYMBOL, old, symbol);
	}

	public void setSize(final double size) {
		final double old = this.size;
		this.size = size;
		firePropertyChange(PROPERTY_SIZE, old, size);
	}
}
