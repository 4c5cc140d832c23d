/*
 * Validates a model feature source for fusion by visiting it with a
 * FusionableSourceValidationSupplier and returning the ValidationResult that visitor built. It is
 * registered as a prototype bean under the geotools profile.
 */
package org.welnoren.geotools.model2.processable.fusionable;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.Validator;

import org.welnoren.geotools.model2.processable.fusionable.supplier.FusionableSourceValidationSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("fusionableSourceValidator")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile("geotools")
public class FusionableSourceValidator implements Validator<FeatureSource> {

	@Override
	public ValidationResult validate(FeatureSource featureSource) {
		FusionableSourceValidationSupplier fusionableSourceSupplier = new FusionableSourceValidationSupplier();
		featureSource.accept(fusionableSourceSupplier);
		// The supplier sets its result only when visiting a GTFeatureSource, so for any other
		// source kind this returns the unassigned field, null.
		return fusionableSourceSupplier.get();
	}

}
