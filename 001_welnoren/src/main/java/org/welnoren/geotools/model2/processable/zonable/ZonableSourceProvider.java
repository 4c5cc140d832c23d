/*
 * Spring configuration exposing a lazy, prototype-scoped "zonableSource" bean under the geotools
 * profile. The bean derives a zonable FeatureSource from the one passed in by visiting it with a
 * ZonableSourceSupplier.
 */
package org.welnoren.geotools.model2.processable.zonable;

import org.welnoren.geotools.model2.processable.zonable.supplier.ZonableSourceSupplier;
import org.welnoren.model2.feature.source.FeatureSource;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;

@Configuration
public class ZonableSourceProvider {

  @Lazy
  @Bean("zonableSource")
  @Scope(BeanDefinition.SCOPE_PROTOTYPE)
  @Profile("geotools")
  public static FeatureSource getZonableSource(FeatureSource featureSource) {
    ZonableSourceSupplier zonableSourceSupplier = new ZonableSourceSupplier();
    featureSource.accept(zonableSourceSupplier);
    return zonableSourceSupplier.get();
  }

}
