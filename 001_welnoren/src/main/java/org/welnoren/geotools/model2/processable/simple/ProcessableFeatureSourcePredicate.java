/*
 * Generic two-stage test on a feature source's schema. First the default geometry descriptor must
 * pass the geometry predicate. Then the data attribute descriptors, as AttributeDescriptorUtils
 * selects them from the full descriptor list, must pass the list predicate. Callers choose the
 * meaning, zonable or otherwise, by the two predicates they pass in.
 */
package org.welnoren.geotools.model2.processable.simple;

import com.google.common.base.Predicate;

import java.util.List;

import org.welnoren.opengis.feature.type.AttributeDescriptorUtils;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class ProcessableFeatureSourcePredicate implements Predicate<SimpleFeatureSource> {

  @Override
  public boolean apply(SimpleFeatureSource featureSource) {
    SimpleFeatureType featureType = featureSource.getSchema();
    // The data descriptor list is built before the geometry test, so the schema is read even when
    // the geometry check later fails.
    List<AttributeDescriptor> attributeDescriptors = AttributeDescriptorUtils
        .getDataAttributeDescriptors(featureType.getAttributeDescriptors());
    // The attributes predicate runs only when the geometry predicate accepts, so the costlier
    // attribute checks, which may read data, are skipped for a rejected geometry.
    return geometryPredicate.apply(featureType.getGeometryDescriptor())
        ? attributesPredicate.apply(attributeDescriptors)
        : false;
  }

  private final Predicate<GeometryDescriptor> geometryPredicate;

  private final Predicate<List<AttributeDescriptor>> attributesPredicate;

  public ProcessableFeatureSourcePredicate(Predicate<GeometryDescriptor> geometryPredicate,
      Predicate<List<AttributeDescriptor>> attributesPredicate) {
    super();
    this.geometryPredicate = geometryPredicate;
    this.attributesPredicate = attributesPredicate;
  }

}
