/*
 * Bindable label settings for a feature layer: whether labels are enabled, which attribute they
 * read, and their font. Only enabled and the attribute name are serialized; descriptor, font and
 * labelable are omitted by XStream. initializeSchema resolves the stored name against a feature
 * type, and setDescriptor then sets labelable and refreshes the stored name. After loading,
 * initializeSchema must run before getDescriptor or isLabelable mean anything.
 */
package org.welnoren.geotools.model.style;

import com.jgoodies.binding.beans.Model;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import org.welnoren.geotools.AttributeUtils;
import org.geotools.styling.Font;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

public class LabelModel extends Model {
	public static final String PROPERTY_LABELABLE = "labelable";
	public static final String PROPERTY_ENABLED = "enabled";
	public static final String PROPERTY_DESCRIPTOR = "descriptor";
	public static final String PROPERTY_FONT = "font";

	@XStreamOmitField
	private boolean labelable = false;
	@XStreamAsAttribute
	private boolean enabled = false;
	@XStreamOmitField
	private AttributeDescriptor descriptor;
	private String attribute;
	/**
	 * Not serialized, so it is null after loading until set again.
	 */
	@XStreamOmitField
	private Font font;

	/**
	 * @return the labelable
	 */
	public boolean isLabelable() {
		return labelable;
	}

	/**
	 * @param labelable
	 *            the labelable to set
	 */
	public void setLabelable(final boolean labelable) {
		final boolean oldLabelable = this.labelable;
		this.labelable = labelable;
		firePropertyChange(PROPERTY_LABELABLE, oldLabelable, labelable);
	}

	/**
	 * Labelable is true exactly when a descriptor is present.
	 */
	private void setLabelable(final AttributeDescriptor attributeDescriptor) {
		setLabelable(attributeDescriptor != null);
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(final boolean enabled) {
		final boolean oldEnabled = this.enabled;
		this.enabled = enabled;
		firePropertyChange(PROPERTY_ENABLED, oldEnabled, enabled);
	}

	public AttributeDescriptor getDescriptor() {
		return descriptor;
	}

	private boolean hasDescriptor() {
		return getDescriptor() != null;
	}

	/**
	 * @param attributeDescriptor
	 *            the attributeDescriptor to set
	 */
	public void setDescriptor(final AttributeDescriptor attributeDescriptor) {
		final AttributeDescriptor oldDescriptor = this.descriptor;
		this.descriptor = attributeDescriptor;
		firePropertyChange(PROPERTY_DESCRIPTOR, oldDescriptor, attributeDescriptor);
		// The descriptor event fires before labelable and the attribute are updated, so descriptor
		// listeners still see the old labelable value.
		setLabelable(getDescriptor());
		setAttribute(getDescriptor());
	}

	private String getAttribute() {
		return attribute;
	}

	private void setAttribute(final String attribute) {
		this.attribute = attribute;
	}

	private void setAttribute(final AttributeDescriptor attributeDescriptor) {
		// A null descriptor leaves the previous attribute name in place, so the name survives and
		// can be resolved against a later schema.
		if (hasDescriptor()) {
			setAttribute(attributeDescriptor.getLocalName());
		}
	}

	/**
	 * @return the font
	 */
	public Font getFont() {
		return font;
	}

	/**
	 * @param font
	 *            the font to set
	 */
	public void setFont(final Font font) {
		final Font oldFont = this.font;
		this.font = font;
		firePropertyChange(PROPERTY_FONT, oldFont, font);
	}

	public void initializeSchema(final SimpleFeatureType schema) {
		// Passes the stored attribute name (null on a fresh model), the schema and the schema's
		// first descriptor to AttributeUtils, and routes the result through setDescriptor so its
		// events and derived state follow.
		setDescriptor(AttributeUtils.getDescriptor(getAttribute(), schema,
				AttributeUtils.getFirstDescriptor(schema)));
	}
}
