/*
 * Spring prototype bean, active under the geotools profile, that answers whether any FeatureSource
 * is zonable. It hands the source a visitor that computes the answer and then reads that answer
 * back.
 */
package org.welnoren.geotools.model2.processable.zonable;

import com.google.common.base.Predicate;

import org.welnoren.geotools.model2.processable.zonable.supplier.ZonableSourceBooleanSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("zonableSourcePredicate")
@Scope(BeanDefinition.SCOPE_PROTOTYPE)
@Profile("geotools")
public class ZonableSourcePredicate implements Predicate<FeatureSource> {

  @Override
  public boolean apply(FeatureSource featureSource) {
    // A fresh visitor per call keeps its boolean state from carrying over between sources.
    ZonableSourceBooleanSupplier zonableSourceSupplier = new ZonableSourceBooleanSupplier();
    // accept must run before getAsBoolean. Without a visit, the supplier still holds its default
    // false.
    featureSource.accept(zonableSourceSupplier);
    return zonableSourceSupplier.getAsBoolean();
  }

}
