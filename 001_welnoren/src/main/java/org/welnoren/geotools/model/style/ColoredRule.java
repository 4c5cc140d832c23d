/*
 * A bindable legend rule, serialized by XStream, that colors either a range from min to max or a
 * discrete set of values, under a title. The two constructors pick the form: the range one leaves
 * values null and the set one leaves min and max null. Of the properties, only color fires a
 * change event, under PROPERTY_COLOR.
 */
package org.welnoren.geotools.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.awt.Color;
import java.util.Set;

@XStreamAlias(value = "colored_rule")
public class ColoredRule extends Model {
	public static final String PROPERTY_COLOR = "color";
	private Set<?> values;
	private Comparable<?> min;
	private Comparable<?> max;
	private String title;
	private Color color;

	public ColoredRule(final Object min, final Object max, final String title,
			final Color color) {
		// The casts throw ClassCastException if min or max is not Comparable; null passes through.
		setMin((Comparable<?>) min);
		setMax((Comparable<?>) max);
		setTitle(title);
		setColor(color);
		values = null;
	}

	public ColoredRule(Set<?> values, final String title, final Color color) {
		setValues(values);
		setTitle(title);
		setColor(color);
		min = null;
		max = null;
	}

	public Comparable<?> getMin() {
		return min;
	}

	private void setMin(final Comparable<?> min) {
		this.min = min;
	}

	public Comparable<?> getMax() {
		return max;
	}

	private void setMax(final Comparable<?> max) {
		this.max = max;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	private void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * @return the color
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(final Color color) {
		final Color old = this.color;
		this.color = color;
		firePropertyChange(PROPERTY_COLOR, old, color);
	}

	public Set<?> getValues() {
		return values;
	}

	/**
	 * Unlike setColor, this fires no property change and leaves min and max as they are.
	 */
	public void setValues(Set<?> values) {
		this.values = values;
	}
}
