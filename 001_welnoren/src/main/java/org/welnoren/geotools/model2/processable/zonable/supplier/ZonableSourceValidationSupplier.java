/*
 * Visitor that runs ZonableFeatureSourceValidator on the GeoTools source inside a GTFeatureSource
 * and keeps the result for get.
 */
package org.welnoren.geotools.model2.processable.zonable.supplier;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import java.util.function.Supplier;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.zonable.simple.ZonableFeatureSourceValidator;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.geotools.data.simple.SimpleFeatureSource;

public class ZonableSourceValidationSupplier extends GTSourceAdapter
    implements Supplier<ValidationResult> {

  /**
   * The result stays null until a GTFeatureSource is visited, because no other visit method here
   * assigns it.
   */
  private ValidationResult validationResult;

  @Override
  public ValidationResult get() {
    return validationResult;
  }

  @Override
  public void visit(GTFeatureSource featureSource) {
    SimpleFeatureSource simpleFeatureSource = featureSource.getSimpleFeatureSource();
    Validator<SimpleFeatureSource> zonableFeatureSourceValidator = new ZonableFeatureSourceValidator();
    validationResult = zonableFeatureSourceValidator.validate(simpleFeatureSource);
  }

}
