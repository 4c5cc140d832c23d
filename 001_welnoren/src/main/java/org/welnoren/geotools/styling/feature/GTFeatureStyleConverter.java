/*
 * Derives a read-only GeoTools Style from a value model holding a model2 style, converting each
 * subject value through GTFeatureStyleUtils against one feature type fixed at construction.
 */
package org.welnoren.geotools.styling.feature;

import com.jgoodies.binding.value.ValueModel;

import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeatureType;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;

public class GTFeatureStyleConverter extends AbstractNewValueConverter {
	private final SimpleFeatureType simpleFeatureType;

	public GTFeatureStyleConverter(ValueModel styleModel,
			SimpleFeatureType simpleFeatureType) {
		super(styleModel);
		this.simpleFeatureType = simpleFeatureType;
	}

	/**
	 * The feature type goes to the style visitors, which build the GeoTools rules for it.
	 */
	private Style convertFromStyle(org.welnoren.model2.style.Style style) {
		return GTFeatureStyleUtils.getGTFeatureStyle(simpleFeatureType, style);
	}

	@Override
	public Object convertFromSubject(Object subjectValue) {
		// A subject value that is not an org.welnoren.model2.style.Style fails here with
		// ClassCastException.
		return this
				.convertFromStyle((org.welnoren.model2.style.Style) subjectValue);
	}

	/**
	 * Conversion runs one way only, so any attempt to write a GeoTools style back into the model
	 * throws.
	 */
	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}
}
