package org.welnoren.model2.feature.source;

import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.source.Source;

/**
 * Source of features sharing one geometry attribute and the same data attributes.
 */
public interface FeatureSource extends Source {

	String getName();

	Attribute getGeometryAttribute();

	/**
	 * Data attributes only; the geometry attribute is reached through getGeometryAttribute, not
	 * through this list.
	 */
	Iterable<Attribute> getDataAttributes();

	Iterable<? extends Feature> getFeatures();

}
