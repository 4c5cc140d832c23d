package org.welnoren.geotools.model2.processable.zonable.type;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

/**
 * True when at least one attribute is zonable; the attributes after the first zonable one are not
 * queried.
 */
public class ZonableAttributesPredicate implements Predicate<List<AttributeDescriptor>> {

  private final SimpleFeatureSource featureSource;

  public ZonableAttributesPredicate(SimpleFeatureSource featureSource) {
    this.featureSource = featureSource;
  }

  @Override
  public boolean apply(List<AttributeDescriptor> attributeDescriptors) {
    // A fresh predicate per call, bound to the same source; an empty list gives false, and
    // Iterables.any stops at the first match.
    return Iterables.any(attributeDescriptors, new ZonableAttributePredicate(featureSource));
  }

}
