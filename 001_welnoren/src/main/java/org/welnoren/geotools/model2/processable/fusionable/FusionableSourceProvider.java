/*
 * Declares a lazily created, prototype-scoped bean named fusionableSource, active under the
 * geotools profile, that derives a new feature source from the given one by visiting it with
 * FusionableSourceSupplier.
 */
package org.welnoren.geotools.model2.processable.fusionable;

import org.welnoren.geotools.model2.processable.fusionable.supplier.FusionableSourceSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;

@Configuration
public class FusionableSourceProvider {

	@Lazy
	@Bean(name = "fusionableSource")
	@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
	@Profile("geotools")
	public static FeatureSource getFusionableSource(FeatureSource featureSource) {
		FusionableSourceSupplier fusionableSourceSupplier = new FusionableSourceSupplier();
		featureSource.accept(fusionableSourceSupplier);
		// The supplier assigns its result only in its GTFeatureSource overload. If that overload
		// is not reached, this returns the field's default, null.
		return fusionableSourceSupplier.get();
	}

}
