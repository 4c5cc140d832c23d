/*
 * Decides whether one attribute of a feature source can take part in fusion. Each call builds five
 * checks and combines them in a DefaultAttributePredicate. The checks cover the geometry type, the
 * attribute's value binding, and two checks that read the feature source given to the constructor.
 */
package org.welnoren.geotools.model2.processable.fusionable.type;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import org.welnoren.geotools.model2.processable.attribute.BindingPredicate;
import org.welnoren.geotools.model2.processable.attribute.DefaultAttributePredicate;
import org.welnoren.geotools.model2.processable.attribute.MissingValuePredicate;
import org.welnoren.geotools.model2.processable.attribute.SingletonRangePredicate;
import org.welnoren.model2.processable.fusionable.Fusionable;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class FusionableAttributePredicate implements Predicate<AttributeDescriptor> {

  @Override
  public boolean apply(AttributeDescriptor attributeDescriptor) {

    // All predicates are built again on each call, so nothing is cached between attributes, and
    // each call pays the setup cost again.
    Predicate<GeometryDescriptor> geometryPredicate = new FusionableGeometryPredicate();

    Predicate<AttributeDescriptor> bindingPredicate = new BindingPredicate(
        Fusionable.FUSIONABLE_BINDING);

    Predicate<AttributeDescriptor> missingValuePredicate = new MissingValuePredicate(
        featureSource);

    Predicate<AttributeDescriptor> singletonRangePredicate = new SingletonRangePredicate(
        featureSource);

    // Predicates.not flips the missing-value and singleton-range checks, so
    // DefaultAttributePredicate receives predicates that are true exactly when those two checks
    // are false.
    Predicate<AttributeDescriptor> fusionablePredicate = new DefaultAttributePredicate(
        geometryPredicate, bindingPredicate, Predicates.not(missingValuePredicate),
        Predicates.not(singletonRangePredicate));

    return fusionablePredicate.apply(attributeDescriptor);
  }

  /**
   * The missing-value and singleton-range checks read this source, so they judge attributes
   * against its data and not only its schema.
   */
  private final SimpleFeatureSource featureSource;

  public FusionableAttributePredicate(SimpleFeatureSource featureSource) {
    this.featureSource = featureSource;
  }

}
