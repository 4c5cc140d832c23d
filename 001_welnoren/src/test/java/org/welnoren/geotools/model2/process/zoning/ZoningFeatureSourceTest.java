/*
 * Tests the "voronoiFeatureSource" and "neighborhoodFeatureSource" beans, which turn zoning
 * results into GeoTools feature sources in a UTM coordinate system. A single context with the
 * "geotools" profile, and the coordinate system bean, are built before all tests and closed after
 * them. Helpers build hand-made Voronoi cells around sites on the x axis and neighbor pairs of
 * such cells, so the expected geometries can be worked out by hand. The polygon layer takes the
 * cell outlines, while the line layer joins neighboring sites, numbers features from 1 across both
 * neighbor lists and marks the filtered ones.
 */
package org.welnoren.geotools.model2.process.zoning;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.jts.geom.point.GTPoint;
import org.welnoren.jts.geom.polygon.GTPolygon;
import org.welnoren.model2.algorithm.zoning.neighborhood.ZoneNeighbor;
import org.welnoren.model2.algorithm.zoning.neighborhood.map.NeighborhoodMap;
import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiMap;
import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiZone;
import org.welnoren.model2.algorithm.zoning.zone.Zone;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.feature.Feature;
import org.welnoren.model2.geometry.Geometry;

class ZoningFeatureSourceTest {

	static AnnotationConfigApplicationContext context;
	static CoordinateSystem utm;

	@BeforeAll
	static void context() {
		context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
		utm = (CoordinateSystem) context.getBean("epsgCoordinateSystem", "EPSG:32630");
	}

	@AfterAll
	static void close() {
		context.close();
	}

	/** The cell of the site (x, 0): the square of side 2 around it. */
	static VoronoiZone cell(double x) {
		// The feature's id is x itself and it has no attributes; each call builds new objects, so
		// two cells at the same x are separate instances.
		Point site = new GeometryFactory().createPoint(new Coordinate(x, 0));
		Feature feature = new Feature() {
			public Object getId() {
				return x;
			}

			public Geometry getGeometry() {
				return new GTPoint(site);
			}

			public Iterable<?> getAttributes() {
				return List.of();
			}
		};
		return new VoronoiZone() {
			public GTPolygon getGeometry() {
				// For x=2 the envelope runs from 1 to 3 in x and from -1 to 1 in y.
				return new GTPolygon((Polygon) site.getFactory().toGeometry(new Envelope(x - 1, x + 1, -1, 1)));
			}

			public Feature getFeature() {
				return feature;
			}
		};
	}

	/**
	 * A neighbor pair whose two zones are lambdas, each returning a list with one fresh cell.
	 */
	static ZoneNeighbor neighbors(double x1, double x2) {
		return new ZoneNeighbor() {
			public Zone getZone1() {
				return () -> List.of(cell(x1));
			}

			public Zone getZone2() {
				return () -> List.of(cell(x2));
			}
		};
	}

	/**
	 * Casts the bean to GTFeatureSource, checks that its schema CRS equals EPSG:32630 when
	 * metadata is ignored, and lists the features in order.
	 */
	static List<SimpleFeature> features(Object source) throws Exception {
		SimpleFeatureSource fs = ((GTFeatureSource) source).getSimpleFeatureSource();
		assertTrue(CRS.equalsIgnoreMetadata(CRS.decode("EPSG:32630"), fs.getSchema().getCoordinateReferenceSystem()));
		return DataUtilities.list(fs.getFeatures());
	}

	@Test
	void voronoiMapAsPolygonLayer() throws Exception {
		// VoronoiMap is also given as a lambda returning its zones.
		VoronoiMap map = () -> List.of(cell(0), cell(2));
		List<SimpleFeature> features = features(context.getBean("voronoiFeatureSource", map, utm));
		assertEquals("voronoi", features.get(0).getType().getTypeName());
		// The ids are "1" and "2", not the site ids 0 and 2.
		assertEquals(List.of("1", "2"), features.stream().map(SimpleFeature::getID).toList());
		// The cell of site x=2, written as a closed ring that starts at (1, -1).
		assertEquals("POLYGON ((1 -1, 1 1, 3 1, 3 -1, 1 -1))", features.get(1).getDefaultGeometry().toString());
	}

	@Test
	void neighborhoodAsLineLayerWithUniqueIds() throws Exception {
		NeighborhoodMap map = new NeighborhoodMap() {
			public List<ZoneNeighbor> getZoneNeighbors() {
				// Two unfiltered pairs; the filtered list below adds a third.
				return List.of(neighbors(0, 2), neighbors(2, 4));
			}

			public List<ZoneNeighbor> getFilteredZoneNeighbors() {
				return List.of(neighbors(0, 4));
			}
		};
		List<SimpleFeature> features = features(context.getBean("neighborhoodFeatureSource", map, utm));
		assertEquals("neighborhood", features.get(0).getType().getTypeName());
		// The ids continue across both lists, from 1 to 3, so none repeats.
		assertEquals(List.of("1", "2", "3"), features.stream().map(SimpleFeature::getID).toList());
		// filtered is 0 for the two pairs from getZoneNeighbors and 1 for the pair from
		// getFilteredZoneNeighbors.
		assertEquals(List.of(0, 0, 1), features.stream().map(f -> f.getAttribute("filtered")).toList());
		// The filtered pair of sites 0 and 4 becomes one line between the two sites.
		assertEquals("LINESTRING (0 0, 4 0)", features.get(2).getDefaultGeometry().toString());
	}

}
