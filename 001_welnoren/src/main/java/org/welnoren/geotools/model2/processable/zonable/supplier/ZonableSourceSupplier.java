/*
 * Visitor that turns a GeoTools-backed feature source into a zonable one. It keeps only the
 * attributes ZonableAttributePredicate accepts, and splits MultiPoint geometries into single
 * points. The result is wrapped as a DefaultGTFeatureSource for get. Visits of other source kinds
 * do not set the field, so get then returns null.
 */
package org.welnoren.geotools.model2.processable.zonable.supplier;

import com.google.common.base.Predicate;

import java.util.function.Supplier;

import lombok.SneakyThrows;

import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.data.simple.filter.SimpleFeatureSourceAttributeFilterProvider;
import org.welnoren.geotools.data.simple.geom.SimpleFeatureSourceMultiPointSplitterProvider;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.zonable.type.ZonableAttributePredicate;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.MultiPoint;
import org.opengis.feature.type.AttributeDescriptor;

public class ZonableSourceSupplier extends GTSourceAdapter implements Supplier<FeatureSource> {

  private FeatureSource zonableSource;

  @Override
  public FeatureSource get() {
    return zonableSource;
  }

  @Override
  @SneakyThrows
  public void visit(GTFeatureSource featureSource) {
    SimpleFeatureSource simpleFeatureSource = featureSource.getSimpleFeatureSource();
    Predicate<AttributeDescriptor> zonableAttributePredicate =
        new ZonableAttributePredicate(simpleFeatureSource);
    // Filtering happens first, and the predicate is bound to the unfiltered source so it judges
    // attributes against the original data.
    SimpleFeatureSource zonableFeatureSource =
        SimpleFeatureSourceAttributeFilterProvider.getFilteredAttributeFeatureSource(
            simpleFeatureSource, zonableAttributePredicate);
    // The binding is tested on the filtered source, whose geometry is the one the split would act
    // on. Sources with Point or Polygon geometry skip the split.
    if (SimpleFeatureSourceUtils.isFeatureSourceBindingGeometry(zonableFeatureSource,
        MultiPoint.class)) {
      zonableFeatureSource =
          SimpleFeatureSourceMultiPointSplitterProvider.splitMultiPointSimpleFeatureSource(
              zonableFeatureSource);
    }
    // The field is replaced on each GTFeatureSource visit, so after repeated visits get returns
    // the last derived source.
    zonableSource = new DefaultGTFeatureSource(zonableFeatureSource);
  }

}
