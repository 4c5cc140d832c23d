/*
 * Zonable-specific form of ProcessableFeatureSourcePredicate. It pairs ZonableGeometryPredicate
 * for the default geometry with ZonableAttributesPredicate for the data attributes, and the
 * attribute check is bound to the same feature source being tested.
 */
package org.welnoren.geotools.model2.processable.zonable.simple;

import com.google.common.base.Predicate;

import java.util.List;

import org.welnoren.geotools.model2.processable.simple.ProcessableFeatureSourcePredicate;
import org.welnoren.geotools.model2.processable.zonable.type.ZonableAttributesPredicate;
import org.welnoren.geotools.model2.processable.zonable.type.ZonableGeometryPredicate;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class ZonableFeatureSourcePredicate implements Predicate<SimpleFeatureSource> {

  @Override
  public boolean apply(SimpleFeatureSource featureSource) {
    Predicate<GeometryDescriptor> geometryPredicate = new ZonableGeometryPredicate();
    // The attributes predicate needs the source itself, so it cannot be built ahead of time and is
    // created anew on every call.
    Predicate<List<AttributeDescriptor>> attributesPredicate = new ZonableAttributesPredicate(
        featureSource);
    Predicate<SimpleFeatureSource> zonableFeatureSourcePredicate =
        new ProcessableFeatureSourcePredicate(geometryPredicate, attributesPredicate);
    return zonableFeatureSourcePredicate.apply(featureSource);
  }

}
