/*
 * Turns a NeighborhoodMap into an in-memory GeoTools feature source in which each neighbor pair
 * becomes a two-point line between the zones' points. The constructor builds a "neighborhood"
 * schema in the given coordinate system, with a line geometry and an integer filtered flag. It
 * maps plain neighbors and then filtered neighbors through a counting function that assigns
 * consecutive string ids, copies the results into a list and wraps that list as the source handed
 * to the base class. Visitor dispatch, deep cloning and reflective equality complete the class.
 */
package org.welnoren.geotools.model2.process.zoning.neighborhood;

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
import org.welnoren.jts.geom.line_string.JTSLineStringBuilder;
import org.welnoren.model2.algorithm.zoning.neighborhood.ZoneNeighbor;
import org.welnoren.model2.algorithm.zoning.neighborhood.map.NeighborhoodMap;
import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiZone;
import org.welnoren.model2.algorithm.zoning.zone.Zone;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.LineString;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.cloning.ClonerUtils;

/**
 * Prototype scope gives each lookup a new instance, and the bean is registered only while the
 * geotools profile is active.
 */
@Component("neighborhoodFeatureSource")
@Scope("prototype")
@Profile("geotools")
public class GTNeighborhoodFeatureSource extends AbstractGTFeatureSource {

	public GTNeighborhoodFeatureSource(NeighborhoodMap neighborhoodMap, CoordinateSystem coordinateSystem) {
		// All building happens in static helpers because no instance method may run before the
		// super call.
		super(getNeighborhoodSimpleFeatureSource(neighborhoodMap, coordinateSystem));
	}

	private static SimpleFeatureCollection getNeighborhoodSimpleFeatureCollection(NeighborhoodMap neighborhoodMap,
			CoordinateSystem coordinateSystem) {
		return getNeighborhoodSimpleFeatureCollection(neighborhoodMap,
				getNeighborhoodSimpleFeatureType(coordinateSystem));
	}

	private static SimpleFeatureCollection getNeighborhoodSimpleFeatureCollection(NeighborhoodMap neighborhoodMap,
			SimpleFeatureType simpleFeatureType) {
		return new ListFeatureCollection(simpleFeatureType,
				getNeighborhoodSimpleFeatures(neighborhoodMap, simpleFeatureType));
	}

	private static Iterable<SimpleFeature> getNeighborhoodSimpleFeatures(List<ZoneNeighbor> zoneNeighbors,
			int filtered, int firstId, SimpleFeatureType simpleFeatureType) {
		// The transform is lazy, so the function and its id counter only advance when the result
		// is iterated.
		return Iterables.transform(zoneNeighbors, toNeighborhoodSimpleFeature(simpleFeatureType, filtered, firstId));
	}

	/**
	 * Plain neighbors come first with filtered = 0, then filtered neighbors with 1. Each group
	 * gets its own function and counter, the second one going on after the first; with 3 plain
	 * and 2 filtered neighbors the ids are 1,2,3,4,5.
	 */
	private static List<SimpleFeature> getNeighborhoodSimpleFeatures(NeighborhoodMap neighborhoodMap,
			SimpleFeatureType simpleFeatureType) {
		// Copying into an ImmutableList walks both lazy views once, in order, so each feature's id
		// is fixed at copy time rather than whenever the list is read.
		return ImmutableList.copyOf(Iterables.concat(
				getNeighborhoodSimpleFeatures(neighborhoodMap.getZoneNeighbors(), 0, 1, simpleFeatureType),
				getNeighborhoodSimpleFeatures(neighborhoodMap.getFilteredZoneNeighbors(), 1,
						neighborhoodMap.getZoneNeighbors().size() + 1, simpleFeatureType)));
	}

	private static SimpleFeatureSource getNeighborhoodSimpleFeatureSource(NeighborhoodMap neighborhoodMap,
			CoordinateSystem coordinateSystem) {
		return DataUtilities.source(getNeighborhoodSimpleFeatureCollection(neighborhoodMap, coordinateSystem));
	}

	/**
	 * Lombok rethrows any checked exception from the CRS lookup or the type build without
	 * declaring it.
	 */
	@SneakyThrows
	private static SimpleFeatureType getNeighborhoodSimpleFeatureType(CoordinateSystem coordinateSystem) {
		SimpleFeatureTypeBuilder simpleFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
		simpleFeatureTypeBuilder.setName("neighborhood");
		simpleFeatureTypeBuilder
				.setCRS(CoordinateReferenceSystemUtils.getCoordinateReferenceSystem(coordinateSystem));
		// Naming the default geometry and then adding "the_geom" as a LineString makes the line
		// each feature's geometry; the order of the add calls is the order the feature builder's
		// values must follow.
		simpleFeatureTypeBuilder.setDefaultGeometry("the_geom");
		simpleFeatureTypeBuilder.add("the_geom", LineString.class);
		simpleFeatureTypeBuilder.add("filtered", Integer.class);
		return simpleFeatureTypeBuilder.buildFeatureType();
	}

	private static Function<ZoneNeighbor, SimpleFeature> toNeighborhoodSimpleFeature(
			final SimpleFeatureType simpleFeatureType, int filtered, int firstId) {
		return new Function<ZoneNeighbor, SimpleFeature>() {

			// Counter shared by every apply call of this one function; each built feature takes
			// the current value and increments it, so ids in a group run firstId, firstId+1 and so
			// on.
			private int id = firstId;

			@Override
			public SimpleFeature apply(ZoneNeighbor zoneNeighbor) {
				// The overload chosen depends on the static type returned by getZone1 and
				// getZone2; from a Zone the chain goes to its Voronoi zones, then a zone's
				// feature, then that feature's Point.
				return getZoneNeighborSimpleFeature(zoneNeighbor.getZone1(), zoneNeighbor.getZone2());
			}

			private SimpleFeature getZoneNeighborSimpleFeature(Feature feature1, Feature feature2) {
				// Both features must carry Point geometry, otherwise the cast throws
				// ClassCastException.
				return getZoneNeighborSimpleFeature((Point) feature1.getGeometry(),
						(Point) feature2.getGeometry());
			}

			private SimpleFeature getZoneNeighborSimpleFeature(List<VoronoiZone> voronoiZones1,
					List<VoronoiZone> voronoiZones2) {
				// FIXME: With only one VoronoiZone is considered. Improve this!!
				return getZoneNeighborSimpleFeature(voronoiZones1.get(0), voronoiZones2.get(0));
			}

			private SimpleFeature getZoneNeighborSimpleFeature(Point point1, Point point2) {
				SimpleFeatureBuilder simpleFeatureBuilder = new SimpleFeatureBuilder(simpleFeatureType);
				simpleFeatureBuilder.add(JTSLineStringBuilder.getJTSLineStringBuilder().points(point1, point2).build());
				// Values go in schema order, geometry first and then the filtered flag, 0 or 1 as
				// passed by the caller.
				simpleFeatureBuilder.add(filtered);
				// The id is written as a decimal string and post-incremented, so a feature built
				// with "4" leaves the counter at 5 for the next neighbor.
				return simpleFeatureBuilder.buildFeature(String.format("%s", id++));
			}

			private SimpleFeature getZoneNeighborSimpleFeature(VoronoiZone voronoiZone1, VoronoiZone voronoiZone2) {
				return getZoneNeighborSimpleFeature(voronoiZone1.getFeature(), voronoiZone2.getFeature());
			}

			private SimpleFeature getZoneNeighborSimpleFeature(Zone zone1, Zone zone2) {
				return getZoneNeighborSimpleFeature(zone1.getVoronoiZones(), zone2.getVoronoiZones());
			}

		};
	}

	@Override
	public void accept(Visitor visitor) {
		// The GeoTools-specific visitor type is tested first, so a visitor that is both kinds gets
		// that overload; any other visitor falls through to the generic visit.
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
		// The empty array excludes no fields, so every non-transient field is compared by
		// reflection.
		return EqualsBuilder.reflectionEquals(this, obj, new String[] {});
	}

}
