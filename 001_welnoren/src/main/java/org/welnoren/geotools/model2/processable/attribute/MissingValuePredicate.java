/*
 * Accepts an attribute when MissingValueVisitor, run over every feature of the wrapped source and
 * keyed by the attribute's local name, reports a missing value.
 */
package org.welnoren.geotools.model2.processable.attribute;

import com.google.common.base.Predicate;

import lombok.SneakyThrows;

import org.welnoren.geotools.feature.visitor.MissingValueVisitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;

public class MissingValuePredicate implements Predicate<AttributeDescriptor> {

	private final SimpleFeatureSource featureSource;

	@SneakyThrows
	public boolean apply(AttributeDescriptor attributeDescriptor) {
		// Each call fetches the features afresh and visits the whole collection, so the cost grows
		// with the source size. Checked exceptions from the source are rethrown unchecked via
		// SneakyThrows.
		SimpleFeatureCollection featureCollection = featureSource
				.getFeatures();
		MissingValueVisitor missingValueVisitor = new MissingValueVisitor(
				attributeDescriptor.getLocalName());
		featureCollection.accepts(missingValueVisitor, null);
		return missingValueVisitor.hasMissingValue();
	}

	public MissingValuePredicate(SimpleFeatureSource featureSource) {
		this.featureSource = featureSource;
	}

}
