/*
 * Supplies a feature source with zero features. Its schema is named "empty" and has one geometry
 * attribute, "the_geom", whose JTS type comes from a given binding class, in a CRS decoded from a
 * code string. The constructor chains type, then empty list collection, then a DataUtilities
 * source, then the superclass. After that, visitor dispatch, deep clone and reflective equality
 * work as in the other sources.
 */
package org.welnoren.geotools.model2.feature.source.empty;

import com.google.common.collect.ImmutableList;

import lombok.SneakyThrows;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.jts.geom.JTSGeometryUtils;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.cloning.ClonerUtils;

@Component("emptyFeatureSource")
@Scope("prototype")
@Profile("geotools")
public class GTEmptyFeatureSource extends AbstractGTFeatureSource {

	private static SimpleFeatureCollection getEmptySimpleFeatureCollection(
			SimpleFeatureType simpleFeatureType) {
		// Backed by an immutable empty list, so the collection starts and stays with zero
		// features.
		return new ListFeatureCollection(simpleFeatureType,
				ImmutableList.<SimpleFeature> of());
	}

	private static SimpleFeatureCollection getEmptySimpleFeatureCollection(
			Class<?> binding, String crs) {
		return getEmptySimpleFeatureCollection(getEmptySimpleFeatureType(
				binding, crs));
	}

	private static SimpleFeatureSource getEmptySimpleFeatureSource(
			Class<?> binding, String crs) {
		return DataUtilities.source(getEmptySimpleFeatureCollection(binding,
				crs));
	}

	@SneakyThrows
	private static SimpleFeatureType getEmptySimpleFeatureType(Class<?> binding,
			String crs) {
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.setName("empty");
		// Passing true forces longitude-first axis order, so a code such as EPSG:4326 yields x =
		// longitude and y = latitude.
		simpleFeatureTypeBuilder.setCRS(CRS.decode(crs, true));
		simpleFeatureTypeBuilder.setDefaultGeometry("the_geom");
		// The JTS geometry class is mapped from the caller's binding by
		// JTSGeometryUtils.getJTSBinding.
		simpleFeatureTypeBuilder.add("the_geom",
				JTSGeometryUtils.getJTSBinding(binding));
		return simpleFeatureTypeBuilder.buildFeatureType();
	}

	public GTEmptyFeatureSource(Class<?> binding, String crs) {
		super(getEmptySimpleFeatureSource(binding, crs));
	}

	@Override
	public void accept(Visitor visitor) {
		// Unlike the other sources, no narrowing cast is applied for SourceVisitor, so the
		// overload is chosen from this class's own type.
		if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public AbstractGTFeatureSource clone() {
		// The declared return type is AbstractGTFeatureSource, so callers must cast to get a
		// GTEmptyFeatureSource back.
		return (AbstractGTFeatureSource) ClonerUtils.deepClone(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}
}
