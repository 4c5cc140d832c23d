/*
 * Validates that a GeoTools feature source can be fused. It must pass
 * FusionableFeatureSourcePredicate, and its schema's coordinate reference system must pass the
 * geodetic validator at error severity. ValidationResultUtils.validateAll runs both checks on the
 * same source and returns one result for both.
 */
package org.welnoren.geotools.model2.processable.fusionable.simple;

import com.google.common.base.Predicate;
import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import org.welnoren.i18n.WelnorenLocale;
import org.welnoren.opengis.referencing.crs.GeodeticCoordinateSystemValidator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.util.jgoodies.validation.ValidationResultUtils;

public class FusionableFeatureSourceValidator implements
		Validator<SimpleFeatureSource> {

	@Override
	public ValidationResult validate(SimpleFeatureSource featureSource) {
		return ValidationResultUtils.validateAll(featureSource,
				fs -> validateFusionableSource(fs), fs -> validateCoordinateSystem(fs));
	}

	private ValidationResult validateCoordinateSystem(
			SimpleFeatureSource featureSource) {
		// The CRS is read from the schema rather than from individual features.
		// GeodeticCoordinateSystemValidator decides the outcome and reports any problem at ERROR
		// severity.
		CoordinateReferenceSystem coordinateReferenceSystem = featureSource
				.getSchema().getCoordinateReferenceSystem();
		Validator<CoordinateReferenceSystem> geodeticCoordinateSystemValidator = new GeodeticCoordinateSystemValidator(
				Severity.ERROR);
		return geodeticCoordinateSystemValidator
				.validate(coordinateReferenceSystem);
	}

	private ValidationResult validateFusionableSource(
			SimpleFeatureSource featureSource) {
		Predicate<SimpleFeatureSource> fusionableFeatureSourcePredicate = new FusionableFeatureSourcePredicate();
		// An accepted source yields the shared empty result. Otherwise the result is a single
		// error whose text is the localized IsNotFusionable.pattern, with the source name filled
		// in by String.format.
		return fusionableFeatureSourcePredicate.apply(featureSource) ? ValidationResult.EMPTY
				: ValidationResultUtils.validationResultError(String.format(
						WelnorenLocale.getWelnorenString("IsNotFusionable.pattern"),
						featureSource.getName()));
	}
}
