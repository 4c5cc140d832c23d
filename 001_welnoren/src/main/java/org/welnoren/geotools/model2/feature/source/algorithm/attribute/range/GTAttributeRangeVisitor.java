/*
 * Finds the range of one attribute's values over a GeoTools feature source, acting as a visitor.
 * Construct it with an attribute and a value class, pass it to a source's accept method so that
 * visit runs, then read getRange. Before any visit, getRange returns null. Prototype scope gives
 * each bean lookup a fresh instance with its own range.
 */
package org.welnoren.geotools.model2.feature.source.algorithm.attribute.range;

import com.google.common.collect.Range;

import lombok.SneakyThrows;

import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
import org.welnoren.model2.attribute.Attribute;
import org.welnoren.model2.feature.source.algorithm.attribute.range.AttributeRangeVisitor;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("attributeRangeVisitor")
@Scope("prototype")
@Profile("geotools")
public class GTAttributeRangeVisitor<T extends Comparable<T>> extends
		GTSourceAdapter implements AttributeRangeVisitor<T> {

	/**
	 * Set only by visit; it stays null until then, and each later visit overwrites it.
	 */
	private Range<T> range;
	private final Attribute attribute;
	private final Class<T> classType;

	public GTAttributeRangeVisitor(Attribute attribute, Class<T> classType) {
		super();
		this.attribute = attribute;
		this.classType = classType;
	}

	@Override
	@SneakyThrows
	public void visit(GTFeatureSource featureSource) {
		// The attribute is looked up by name alone, and classType fixes the T of the returned
		// Range. @SneakyThrows lets checked exceptions from this call escape without being
		// declared.
		range = SimpleFeatureSourceUtils.getFeatureSourceAttributeRange(
				featureSource.getSimpleFeatureSource(), attribute.getName(),
				classType);
	}

	public Range<T> getRange() {
		return range;
	}
}
