package org.welnoren.geotools.model2.processable.zonable.type;

import com.google.common.base.Predicates;

import org.welnoren.geotools.model2.processable.attribute.BindingPredicate;
import org.welnoren.geotools.model2.processable.attribute.DefaultAttributePredicate;
import org.welnoren.geotools.model2.processable.attribute.MissingValuePredicate;
import org.welnoren.geotools.model2.processable.attribute.SingletonRangePredicate;
import org.geotools.data.simple.SimpleFeatureSource;

/**
 * A geometry is zonable by ZonableGeometryPredicate; any other attribute when it is numeric, has
 * no missing value and is not constant over the source.
 */
public class ZonableAttributePredicate extends DefaultAttributePredicate {

  public ZonableAttributePredicate(SimpleFeatureSource featureSource) {
    // The last two tests are negated: an attribute passes only when the source has no missing
    // value for it and its range is not a single value.
    super(new ZonableGeometryPredicate(), new BindingPredicate(Number.class),
        Predicates.not(new MissingValuePredicate(featureSource)),
        Predicates.not(new SingletonRangePredicate(featureSource)));
  }

}
