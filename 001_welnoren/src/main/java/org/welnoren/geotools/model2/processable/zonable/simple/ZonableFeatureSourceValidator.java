/*
 * Validates that a simple feature source can be zoned, through two separate checks passed to
 * ValidationResultUtils.validateAll. One requires the schema to pass
 * ZonableFeatureSourcePredicate. The other requires the schema's coordinate reference system to
 * pass ProjectedCoordinateSystemValidator at error severity.
 */
package org.welnoren.geotools.model2.processable.zonable.simple;

import com.jgoodies.validation.Severity;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import org.welnoren.i18n.WelnorenLocale;
import org.welnoren.opengis.referencing.crs.ProjectedCoordinateSystemValidator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.util.jgoodies.validation.ValidationResultUtils;

public class ZonableFeatureSourceValidator implements Validator<SimpleFeatureSource> {

  @Override
  public ValidationResult validate(SimpleFeatureSource featureSource) {

    // Each lambda receives the source handed to validateAll. How their results are combined is
    // left to ValidationResultUtils.validateAll.
    return ValidationResultUtils.validateAll(featureSource, (s) -> validateZonableSource(s),
        (s) -> validateCoordinateSystem(s));
  }

  /**
   * Reads the coordinate reference system from the schema and reports a non-projected system as an
   * error.
   */
  private ValidationResult validateCoordinateSystem(SimpleFeatureSource featureSource) {
    CoordinateReferenceSystem coordinateReferenceSystem =
        featureSource.getSchema().getCoordinateReferenceSystem();
    Validator<CoordinateReferenceSystem> projectedCoordinateSystemValidator =
        new ProjectedCoordinateSystemValidator(Severity.ERROR);
    return projectedCoordinateSystemValidator.validate(coordinateReferenceSystem);
  }

  /**
   * A pass yields ValidationResult.EMPTY. A failure yields an error built from the localized
   * "IsNotZonable.pattern" text, with the source's name put in by String.format.
   */
  private ValidationResult validateZonableSource(SimpleFeatureSource featureSource) {
    ZonableFeatureSourcePredicate zonableFeatureSourcePredicate =
        new ZonableFeatureSourcePredicate();
    return zonableFeatureSourcePredicate.apply(featureSource) ? ValidationResult.EMPTY
        : ValidationResultUtils.validationResultError(String.format(
            WelnorenLocale.getWelnorenString("IsNotZonable.pattern"),
            featureSource.getName()));
  }

}
