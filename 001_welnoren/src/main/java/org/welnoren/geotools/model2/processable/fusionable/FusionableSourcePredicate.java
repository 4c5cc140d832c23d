/*
 * Answers whether a model feature source is fusionable by letting it accept a
 * FusionableSourceBooleanSupplier visitor and then reading the flag that visitor set.
 */
package org.welnoren.geotools.model2.processable.fusionable;

import com.google.common.base.Predicate;

import org.welnoren.geotools.model2.processable.fusionable.supplier.FusionableSourceBooleanSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("fusionableSourcePredicate")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile("geotools")
public class FusionableSourcePredicate implements Predicate<FeatureSource> {

	@Override
	public boolean apply(FeatureSource featureSource) {
		FusionableSourceBooleanSupplier fusionableSourceSupplier = new FusionableSourceBooleanSupplier();
		// A new visitor is made for each call, so no flag carries over between sources. A source
		// that reaches neither of its visit overloads leaves the default false.
		featureSource.accept(fusionableSourceSupplier);
		return fusionableSourceSupplier.getAsBoolean();
	}

}
