/*
 * Reports whether a list of attribute descriptors holds at least two attributes that
 * FusionableAttributePredicate accepts, with every check bound to the same feature source.
 */
package org.welnoren.geotools.model2.processable.fusionable.type;

import com.google.common.base.Predicate;

import java.util.List;

import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

public class FusionableAttributesPredicate implements Predicate<List<AttributeDescriptor> > {

  @Override
  public boolean apply(List<AttributeDescriptor> attributeDescriptors) {
    // One per-attribute predicate is built per list call and reused for each element.
    Predicate<AttributeDescriptor> fusionableAttributePredicate =
        new FusionableAttributePredicate(featureSource);
    int fusionableCount = 0;
    for (AttributeDescriptor attributeDescriptor : attributeDescriptors) {
      if (fusionableAttributePredicate.apply(attributeDescriptor)) {
        fusionableCount++;
      }
      // The count is checked after each element, so the loop stops at the second match. For
      // example, in [no, yes, yes, no] the last element is never tested. An empty or one-match
      // list returns false.
      if (fusionableCount >= 2) {
        return true;
      }
    }
    return false;
  }

  private final SimpleFeatureSource featureSource;

  public FusionableAttributesPredicate(SimpleFeatureSource featureSource) {
    this.featureSource = featureSource;
  }

}
