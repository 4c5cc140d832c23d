/*
 * Visitor that records whether a visited source is zonable. Feature sources backed by GeoTools are
 * tested with ZonableFeatureSourcePredicate. Any other Source visit sets false, and the flag also
 * stays false if no visit happens.
 */
package org.welnoren.geotools.model2.processable.zonable.supplier;

import com.google.common.base.Predicate;

import java.util.function.BooleanSupplier;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.zonable.simple.ZonableFeatureSourcePredicate;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.source.Source;
import org.geotools.data.simple.SimpleFeatureSource;

public class ZonableSourceBooleanSupplier extends GTSourceAdapter implements BooleanSupplier {

  private boolean zonableSource;

  @Override
  public boolean getAsBoolean() {
    return zonableSource;
  }

  @Override
  public void visit(GTFeatureSource featureSource) {
    SimpleFeatureSource simpleFeatureSource = featureSource.getSimpleFeatureSource();
    Predicate<SimpleFeatureSource> zonableFeatureSourcePredicate =
        new ZonableFeatureSourcePredicate();
    zonableSource = zonableFeatureSourcePredicate.apply(simpleFeatureSource);
  }

  @Override
  public void visit(Source source) {
    zonableSource = false;
  }

}
