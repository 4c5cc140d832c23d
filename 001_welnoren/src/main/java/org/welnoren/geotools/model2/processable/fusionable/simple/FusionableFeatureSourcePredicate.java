/*
 * Decides whether a GeoTools feature source is fusionable by combining a geometry check and a
 * check over the attribute list into a ProcessableFeatureSourcePredicate, then applying it to the
 * same source.
 */
package org.welnoren.geotools.model2.processable.fusionable.simple;

import com.google.common.base.Predicate;

import java.util.List;

import org.welnoren.geotools.model2.processable.fusionable.type.FusionableAttributesPredicate;
import org.welnoren.geotools.model2.processable.fusionable.type.FusionableGeometryPredicate;
import org.welnoren.geotools.model2.processable.simple.ProcessableFeatureSourcePredicate;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.GeometryDescriptor;

public class FusionableFeatureSourcePredicate implements
		Predicate<SimpleFeatureSource> {

	@Override
	public boolean apply(SimpleFeatureSource featureSource) {
		Predicate<GeometryDescriptor> geometryPredicate = new FusionableGeometryPredicate();
		// The attribute-list check is bound to this particular source, so it cannot be shared
		// across sources. All three predicates are rebuilt on each call.
		Predicate<List<AttributeDescriptor>> attributesPredicate = new FusionableAttributesPredicate(
				featureSource);
		Predicate<SimpleFeatureSource> fusionableFeatureSourcePredicate = new ProcessableFeatureSourcePredicate(
				geometryPredicate, attributesPredicate);
		return fusionableFeatureSourcePredicate.apply(featureSource);
	}

}
