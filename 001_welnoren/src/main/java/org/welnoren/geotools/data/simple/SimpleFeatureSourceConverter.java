/*
 * Read-only value converter: it exposes the GeoTools SimpleFeatureSource behind the model
 * FeatureSource held in the wrapped ValueModel and rejects every write.
 */
package org.welnoren.geotools.data.simple;

import com.jgoodies.binding.value.ValueModel;

import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;

public class SimpleFeatureSourceConverter extends AbstractNewValueConverter {

	public SimpleFeatureSourceConverter(ValueModel featureSourceModel) {
		super(featureSourceModel);
	}

	private SimpleFeatureSource convertFromFeatureSource(FeatureSource featureSource) {
		return SimpleFeatureSourceUtils.getSimpleFeatureSource(featureSource);
	}

	@Override
	public SimpleFeatureSource convertFromSubject(Object subjectValue) {
		// The subject must hold a FeatureSource; any other type fails this cast with
		// ClassCastException.
		return convertFromFeatureSource((FeatureSource) subjectValue);
	}

	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}
}
