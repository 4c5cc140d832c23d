/*
 * Turns a VoronoiMap into an in-memory GeoTools feature source that holds one polygon feature per
 * Voronoi zone. The constructor builds a "voronoi" schema whose only attribute is a polygon
 * geometry in the given coordinate system. It maps each zone through a counting function that
 * assigns string ids in zone order, copies the results into a list and hands the wrapped source to
 * the base class. The visitor dispatch, deep clone and reflective equality work as in the
 * neighborhood feature source.
 */
package org.welnoren.geotools.model2.process.zoning.voronoi;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;

import lombok.SneakyThrows;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.model2.coordinate_system.crs.CoordinateReferenceSystemUtils;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.jts.geom.polygon.JTSPolygonBuilder;
import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiMap;
import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiZone;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.cloning.ClonerUtils;

/**
 * Prototype scope gives each lookup a new instance, and the bean exists only while the geotools
 * profile is active.
 */
@Component("voronoiFeatureSource")
@Scope("prototype")
@Profile("geotools")
public class GTVoronoiFeatureSource extends AbstractGTFeatureSource {

	public GTVoronoiFeatureSource(VoronoiMap voronoiMap, CoordinateSystem coordinateSystem) {
		// The source is built in static helpers because nothing on the instance can run before the
		// super call.
		super(getVoronoiSimpleFeatureSource(voronoiMap, coordinateSystem));
	}

	private static SimpleFeatureCollection getVoronoiSimpleFeatureCollection(VoronoiMap voronoiMap,
			CoordinateSystem coordinateSystem) {
		return getVoronoiSimpleFeatureCollection(voronoiMap, getVoronoiSimpleFeatureType(coordinateSystem));
	}

	private static SimpleFeatureCollection getVoronoiSimpleFeatureCollection(VoronoiMap voronoiMap,
			SimpleFeatureType simpleFeatureType) {
		return new ListFeatureCollection(simpleFeatureType, getVoronoiSimpleFeatures(voronoiMap, simpleFeatureType));
	}

	private static List<SimpleFeature> getVoronoiSimpleFeatures(VoronoiMap voronoiMap,
			SimpleFeatureType simpleFeatureType) {
		// copyOf iterates the lazy transform once, so ids are assigned in zone order during
		// construction; with three zones the ids are "1", "2" and "3".
		return ImmutableList.copyOf(
				Iterables.transform(voronoiMap.getVoronoiZones(), toVoronoiZoneSimpleFeature(simpleFeatureType)));
	}

	private static SimpleFeatureSource getVoronoiSimpleFeatureSource(VoronoiMap voronoiMap,
			CoordinateSystem coordinateSystem) {
		return DataUtilities.source(getVoronoiSimpleFeatureCollection(voronoiMap, coordinateSystem));
	}

	@SneakyThrows
	private static SimpleFeatureType getVoronoiSimpleFeatureType(CoordinateSystem coordinateSystem) {
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.setName("voronoi");
		simpleFeatureTypeBuilder
				.setCRS(CoordinateReferenceSystemUtils.getCoordinateReferenceSystem(coordinateSystem));
		simpleFeatureTypeBuilder.setDefaultGeometry("the_geom");
		// The polygon is both the default geometry and the only attribute, so each feature carries
		// nothing but its shape.
		simpleFeatureTypeBuilder.add("the_geom", Polygon.class);
		return simpleFeatureTypeBuilder.buildFeatureType();
	}

	private static Function<VoronoiZone, SimpleFeature> toVoronoiZoneSimpleFeature(
			final SimpleFeatureType simpleFeatureType) {
		return new Function<VoronoiZone, SimpleFeature>() {

			// The counter starts at 1 and is shared by every apply call of this function instance,
			// so it must be iterated only once to keep ids starting at 1.
			private int id = 1;

			@Override
			public SimpleFeature apply(VoronoiZone voronoiZone) {
				SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
				// The zone's geometry goes through JTSPolygonBuilder to produce the JTS Polygon
				// that the schema expects.
				simpleFeatureBuilder
						.add(JTSPolygonBuilder.getJTSPolygonBuilder().polygon(voronoiZone.getGeometry()).build());
				return simpleFeatureBuilder.buildFeature(String.format("%s", id++));
			}

		};
	}

	@Override
	public void accept(Visitor visitor) {
		// The GeoTools-specific visitor is checked first, so a visitor of both types gets that
		// overload; other visitors fall back to the generic visit.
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
		// Delegates to ClonerUtils.deepClone and casts the result back to the base type.
		return (AbstractGTFeatureSource) ClonerUtils.deepClone(this);
	}

	@Override
	public boolean equals(Object obj) {
		// With an empty exclusion array, every non-transient field takes part in the reflective
		// comparison.
		return EqualsBuilder.reflectionEquals(this, obj, new String[] {});
	}

}
