package org.welnoren.geotools.model2.processable.zonable.type;

import com.google.common.base.Predicate;

import org.welnoren.opengis.feature.type.GeometryDescriptorUtils;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.type.GeometryDescriptor;

/**
 * Accepts point geometries, single or multi (multipoints are split later). A missing geometry
 * descriptor is refused.
 */
public class ZonableGeometryPredicate implements Predicate<GeometryDescriptor> {

  @Override
  public boolean apply(GeometryDescriptor geometryDescriptor) {
    // Decided on the descriptor alone; no feature of the source is read here.
    return GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor, Point.class)
        || GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor, MultiPoint.class);
  }

}
