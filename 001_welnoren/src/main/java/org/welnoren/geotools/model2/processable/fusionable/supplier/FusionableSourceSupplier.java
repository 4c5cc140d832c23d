/*
 * Visitor that builds a narrowed copy of a GTFeatureSource. The underlying SimpleFeatureSource is
 * filtered down to the attributes that FusionableAttributePredicate accepts, and the result is
 * wrapped in a new DefaultGTFeatureSource that get returns.
 */
package org.welnoren.geotools.model2.processable.fusionable.supplier;

import com.google.common.base.Predicate;

import java.util.function.Supplier;

import lombok.SneakyThrows;

import org.welnoren.geotools.data.simple.filter.SimpleFeatureSourceAttributeFilterProvider;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.processable.fusionable.type.FusionableAttributePredicate;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.feature.source.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

public class FusionableSourceSupplier extends GTSourceAdapter implements
		Supplier<FeatureSource> {

	/**
	 * Stays null until a GTFeatureSource is visited, since no other overload here assigns it.
	 */
	private FeatureSource fusionableSource;

	@Override
	public FeatureSource get() {
		return fusionableSource;
	}

	@Override
	@SneakyThrows
	public void visit(GTFeatureSource featureSource) {
		SimpleFeatureSource simpleFeatureSource = featureSource
				.getSimpleFeatureSource();
		Predicate<AttributeDescriptor> fusionableAttributePredicate = new FusionableAttributePredicate(
				simpleFeatureSource);
		// The attribute predicate is bound to the same source that is being filtered. Checked
		// exceptions from building the filtered source are rethrown unchecked via SneakyThrows.
		SimpleFeatureSource fusionableFeatureSource = SimpleFeatureSourceAttributeFilterProvider
				.getFilteredAttributeFeatureSource(simpleFeatureSource,
						fusionableAttributePredicate);
		fusionableSource = new DefaultGTFeatureSource(
				fusionableFeatureSource);
	}
}
