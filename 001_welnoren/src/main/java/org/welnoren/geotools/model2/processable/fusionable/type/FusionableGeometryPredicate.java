/*
 * Accepts a geometry descriptor only when GeometryDescriptorUtils reports one of four JTS
 * bindings: Point, MultiPoint, Polygon or MultiPolygon.
 */
package org.welnoren.geotools.model2.processable.fusionable.type;

import com.google.common.base.Predicate;

import org.welnoren.opengis.feature.type.GeometryDescriptorUtils;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.type.GeometryDescriptor;

public class FusionableGeometryPredicate implements Predicate<GeometryDescriptor> {

  @Override
  public boolean apply(GeometryDescriptor geometryDescriptor) {
    // The four tests short-circuit in this order. A descriptor that none of them matches, such as
    // a line geometry, yields false.
    return GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor, Point.class)
        || GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor, MultiPoint.class)
        || GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor, Polygon.class)
        || GeometryDescriptorUtils.isGeometryDescriptorBinding(geometryDescriptor,
            MultiPolygon.class);
  }

}
