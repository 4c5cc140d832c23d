/*
 * Visitor that validates a GTFeatureSource for fusion by running FusionableFeatureSourceValidator
 * on its underlying SimpleFeatureSource and keeping the result for get.
 */
package org.welnoren.geotools.model2.processable.fusionable.supplier;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import java.util.function.Supplier;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.fusionable.simple.FusionableFeatureSourceValidator;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.geotools.data.simple.SimpleFeatureSource;

public class FusionableSourceValidationSupplier extends GTSourceAdapter
		implements Supplier<ValidationResult> {

	/**
	 * Null until a GTFeatureSource is visited. Each visit overwrites the previous result.
	 */
	private ValidationResult validationResult;

	@Override
	public ValidationResult get() {
		return validationResult;
	}

	@Override
	public void visit(GTFeatureSource featureSource) {
		SimpleFeatureSource simpleFeatureSource = featureSource
				.getSimpleFeatureSource();
		Validator<SimpleFeatureSource> fusionableFeatureSourceValidator = new FusionableFeatureSourceValidator();
		validationResult = fusionableFeatureSourceValidator
				.validate(simpleFeatureSource);
	}
}
