/*
 * Prototype-scoped Spring validator, under the geotools profile, that checks whether a
 * FeatureSource can be zoned. It dispatches through the source's accept method to a
 * ZonableSourceValidationSupplier and returns the ValidationResult that the supplier collected.
 */
package org.welnoren.geotools.model2.processable.zonable;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import org.welnoren.geotools.model2.processable.zonable.supplier.ZonableSourceValidationSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("zonableSourceValidator")
@Scope(BeanDefinition.SCOPE_PROTOTYPE)
@Profile("geotools")
public class ZonableSourceValidator implements Validator<FeatureSource> {

  @Override
  public ValidationResult validate(FeatureSource featureSource) {
    ZonableSourceValidationSupplier zonableSourceSupplier = new ZonableSourceValidationSupplier();
    // The visit fills the supplier's result. Only a GTFeatureSource visit sets it, so other
    // sources return null.
    featureSource.accept(zonableSourceSupplier);
    return zonableSourceSupplier.get();
  }

}
