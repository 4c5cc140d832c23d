/*
 * Checks conversions between GeoTools data and sp or raster objects in R, using one Rserve session
 * and one Spring context for the whole class. Setup evaluates the bundled R script and scans the
 * project's beans under the geotools profile; source beans are then fetched by name with
 * constructor arguments. Helpers build feature sources from WKT, a 3 by 2 coverage, R variables
 * from an assignment and text from R expressions. Tests convert both ways, check that sources
 * delete their R variables, and trace visitor dispatch through proxies.
 */
package org.welnoren.geotools.r2.model2.source;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.DataBuffer;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jga.fn.Visitable;
import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.NotImplementedException;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.DirectPosition2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.geometry.DirectPosition;
import org.rosuda.REngine.Rserve.RConnection;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.feature.RFeatureSourceProvider;
import org.welnoren.geotools.r2.model2.source.feature.point.DefaultGTRSpatialPointsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.raster.RRasterSourceProvider;
import org.welnoren.geotools.r2.model2.source.raster.brick.DefaultGTRasterBrickSource;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceAdapter;
import org.welnoren.geotools.r2.model2.source.visitor.GTRSourceVisitor;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.r2.model2.source.RSource;
import org.welnoren.r2.model2.source.visitor.RSourceVisitor;

/**
 * Runs against the Rserve on localhost:6311, one session for the class.
 */
class GTRSourceTest {

	/**
	 * Shared by every test; opened in setUp and closed in tearDown.
	 */
	static RConnection r;

	static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void setUp() throws Exception {
		r = new RConnection();
		r.voidEval(new String(GTRSourceTest.class.getResourceAsStream("/org/welnoren/r/welnoren.R").readAllBytes(), UTF_8));
		context = new AnnotationConfigApplicationContext();
		// The profile must be active before scan and refresh so beans bound to it are registered.
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
	}

	@AfterAll
	static void tearDown() {
		context.close();
		r.close();
	}

	static SimpleFeatureSource features(Class<? extends Geometry> binding, String... wkts) throws Exception {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName("t");
		// Longitude-first decoding keeps x as the first axis.
		builder.setCRS(CRS.decode("EPSG:32630", true));
		builder.add("the_geom", binding);
		builder.add("name", String.class);
		builder.add("n", Integer.class);
		SimpleFeatureType type = builder.buildFeatureType();
		ListFeatureCollection collection = new ListFeatureCollection(type);
		// Each feature gets name "f" + i, n = i and ID "f" + i, so the second WKT gives name f1
		// and n 1.
		for (int i = 0; i < wkts.length; i++)
			collection.add(SimpleFeatureBuilder.build(type, new Object[] { new WKTReader().read(wkts[i]), "f" + i, i }, "f" + i));
		return DataUtilities.source(collection);
	}

	static GridCoverage2D coverage() throws Exception {
		// Two rows of three floats over 0..3 by 0..2, so each cell is 1 by 1 and the row 1, 2, 3
		// lies on top.
		return new GridCoverageFactory().create("c", new float[][] { { 1, 2, 3 }, { 4, 5, 6 } },
				new ReferencedEnvelope(0, 3, 0, 2, CRS.decode("EPSG:32630", true)));
	}

	static Object bean(String name, Object... args) {
		// Spring applies explicit arguments only when it creates a new instance, so they pick the
		// constructor of each named source bean.
		return context.getBean(name, args);
	}

	static DefaultRVariable variable(String rCode) throws Exception {
		// The name is the text before the first space, so rCode must start with "name <-"; "pts <-
		// ..." gives pts, and code without a space throws.
		String name = rCode.substring(0, rCode.indexOf(' '));
		r.voidEval(rCode);
		return new DefaultRVariable(r, name);
	}

	static String rText(String rCode, RSource source) throws Exception {
		// rCode is a format pattern whose %s or %1$s takes the source's variable name; all
		// resulting strings are joined with spaces.
		return String.join(" ", r.parseAndEval(String.format(rCode, source.getRVariable().getName())).asStrings());
	}

	static List<SimpleFeature> list(GTFeatureSource source) throws Exception {
		// Lists features through the GeoTools view of a source.
		return DataUtilities.list(source.getSimpleFeatureSource().getFeatures());
	}

	@Test
	void featuresToRSources() throws Exception {
		// Two points in EPSG:32630 become a SpatialPointsDataFrame.
		RSource points = RFeatureSourceProvider.getRFeatureSource(r, features(Point.class, "POINT (1 2)", "POINT (3 4)"));
		assertEquals("SpatialPointsDataFrame", rText("class(%s)", points));
		// coords print column by column, x values 1 3 then y values 2 4, followed by the names,
		// the n values and the EPSG code read through sf.
		assertEquals("1 3 2 4 f0 f1 0 1 32630", rText("c(%1$s@coords, %1$s@data$name, %1$s@data$n, sf::st_crs(%1$s)$epsg)", points));
		// The same object also serves as a GeoTools feature source.
		assertEquals(2, list((GTFeatureSource) points).size());
		RSource multiPoints = (RSource) bean("spatialMultiPointsDataFrameSource", r,
				features(MultiPoint.class, "MULTIPOINT ((0 0), (1 1))", "MULTIPOINT ((5 5))"));
		// unlist gives each matrix column-wise: 0 1 0 1 for the first feature, 5 5 for the second.
		assertEquals("SpatialMultiPointsDataFrame 0 1 0 1 5 5 f1", rText("c(class(%1$s), unlist(%1$s@coords), %1$s@data$name[2])", multiPoints));
		// holes must stay with their own shell: areas 96 and 2 * 96; no ring is left in R
		List<String> before = List.of(r.parseAndEval("ls(all.names=TRUE)").asStrings());
		// The first feature is a single polygon in a MultiPolygon layer; the second has two
		// shells, each with one hole.
		RSource polygons = RFeatureSourceProvider.getRFeatureSource(r, features(MultiPolygon.class,
				"POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))",
				"MULTIPOLYGON (((20 0, 30 0, 30 10, 20 10, 20 0), (22 2, 24 2, 24 4, 22 4, 22 2)), ((40 0, 50 0, 50 10, 40 10, 40 0), (42 2, 44 2, 44 4, 42 4, 42 2)))"));
		// Each shell is 10 by 10 with a 2 by 2 hole, so 100 - 4 = 96; the second feature sums two
		// such shells. Row names come from the feature IDs.
		assertEquals("SpatialPolygonsDataFrame 96 192 f0 f1 1", rText("c(class(%1$s), as.numeric(sf::st_area(sf::st_as_sfc(%1$s))), row.names(%1$s), %1$s@data$n[2])", polygons));
		// The only new name since the earlier ls() may be the result variable, so every
		// intermediate variable must have been removed.
		assertEquals(List.of(polygons.getRVariable().getName()), Arrays.stream(r.parseAndEval("ls(all.names=TRUE)")
				.asStrings()).filter(name -> !before.contains(name)).collect(Collectors.toList()));
		// Line geometries have no conversion and raise UnsupportedOperationException.
		assertThrows(UnsupportedOperationException.class,
				() -> RFeatureSourceProvider.getRFeatureSource(r, features(LineString.class, "LINESTRING (0 0, 1 1)")));
	}

	@Test
	void geometryOnlyFeaturesToRSources() throws Exception {
		// A type with only a geometry attribute, so the data frame has no columns.
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:Polygon:srid=32630");
		// %1$d is the left edge and %2$d the right: x = 2 gives POLYGON ((2 0, 3 0, 3 1, 2 1, 2
		// 0)).
		SimpleFeatureSource cells = DataUtilities.source(new ListFeatureCollection(type, List.of(0, 2, 4).stream()
				.map(x -> DataUtilities.createFeature(type, String.format("POLYGON ((%1$d 0, %2$d 0, %2$d 1, %1$d 1, %1$d 0))",
						x, x + 1))).collect(Collectors.toList())));
		RSource polygons = RFeatureSourceProvider.getRFeatureSource(r, cells);
		// The data frame is 3 rows by 0 columns, with one Polygons per feature.
		assertEquals("SpatialPolygonsDataFrame 3 0 3", rText("c(class(%1$s), dim(%1$s@data), length(%1$s@polygons))", polygons));
		// Reading back through GeoTools gives features equal to the originals.
		assertEquals(DataUtilities.list(cells.getFeatures()), list((GTFeatureSource) polygons));
		// A point type without an srid still converts, with a 1 by 0 data frame.
		RSource points = RFeatureSourceProvider.getRFeatureSource(r, DataUtilities.source(DataUtilities.collection(
				DataUtilities.createFeature(DataUtilities.createType("p", "the_geom:Point"), "POINT (1 2)"))));
		assertEquals("SpatialPointsDataFrame 1 0 1 2", rText("c(class(%1$s), dim(%1$s@data), %1$s@coords)", points));
	}

	@Test
	void rToFeatureSources() throws Exception {
		// One column per R type: double with NA, integer, character with NA, factor and logical.
		GTFeatureSource points = (GTFeatureSource) bean("spatialPointsDataFrameSource", r, variable("pts <- SpatialPointsDataFrame("
				+ "cbind(c(1, 2), c(3, 4)), data.frame(d=c(1.5, NA), i=1:2, s=c('a', NA), f=factor(c('u', 'v')), l=c(TRUE, FALSE)),"
				+ " proj4string=CRS('EPSG:32630'))"), "pts");
		SimpleFeatureType type = points.getSimpleFeatureSource().getSchema();
		// After the Point geometry, double, integer, character, factor and logical map to Double,
		// Integer, String, String and Boolean.
		assertEquals(Arrays.asList(Point.class, Double.class, Integer.class, String.class, String.class, Boolean.class),
				type.getTypes().stream().map(t -> t.getBinding()).collect(Collectors.toList()));
		assertEquals("the_geom", type.getDescriptor(0).getLocalName());
		// false skips the full scan, so the CRS must carry the code itself.
		assertEquals(32630, CRS.lookupEpsgCode(type.getCoordinateReferenceSystem(), false));
		SimpleFeature second = list(points).get(1);
		// The ID is the R row name 2, the point is (2, 4), both NAs become null, and the factor
		// yields its label v.
		assertEquals("2 POINT (2 4) [null, 2, null, v, false]", second.getID() + " " + second.getDefaultGeometry() + " "
				+ second.getAttributes().subList(1, 6));
		GTFeatureSource multiPoints = (GTFeatureSource) bean("spatialMultiPointsDataFrameSource", r,
				variable("mpts <- SpatialMultiPointsDataFrame(list(cbind(c(0, 1), c(0, 1)), cbind(5, 5)), data.frame(a=1:2))"), "mpts");
		// The first multi point keeps both coordinates, and the integer column a gives 1.
		assertEquals("[MULTIPOINT ((0 0), (1 1)), 1]", list(multiPoints).get(0).getAttributes().toString());
		// one Polygons item per feature; a single shell is wrapped in a MultiPolygon too
		GTFeatureSource polygons = (GTFeatureSource) bean("spatialPolygonsDataFrameSource", r, variable("pols <- local({"
				+ " sq <- function(x) Polygon(cbind(c(x, x + 1, x + 1, x, x), c(0, 0, 1, 1, 0)));"
				+ " SpatialPolygonsDataFrame(SpatialPolygons(list(Polygons(list(sq(0)), 'a'), Polygons(list(sq(2), sq(4)), 'b'))),"
				+ " data.frame(v=c(1.5, 2.5), row.names=c('a', 'b'))) })"), "pols");
		// The schema binds MultiPolygon even though feature a has a single ring.
		assertEquals(MultiPolygon.class, polygons.getSimpleFeatureSource().getSchema().getGeometryDescriptor().getType().getBinding());
		// Feature a has 1 geometry and v 1.5; b has 2 and v 2.5.
		assertEquals("1 1.5 2 2.5", list(polygons).stream().map(f -> ((Geometry) f.getDefaultGeometry()).getNumGeometries()
				+ " " + f.getAttribute("v")).collect(Collectors.joining(" ")));
	}

	@Test
	void coverageToRGridSource() throws Exception {
		GridCoverage2D coverage = coverage();
		// The resulting source keeps the very coverage object it was made from.
		RSource grid = RRasterSourceProvider.getRRasterSource(r, coverage);
		assertSame(coverage, ((GTRasterSource) grid).getGridCoverage2D());
		// cells.dim is columns then rows, 3 2, and data runs row by row from the top left,
		// matching rows 1 2 3 and 4 5 6.
		assertEquals("SpatialGridDataFrame 3 2 1 2 3 4 5 6", rText("c(class(%1$s), %1$s@grid@cells.dim, %1$s@data[[1]])", grid));
		// Fetching the bean with a coverage also gives a GTRSource.
		assertTrue(bean("spatialGridDataFrameSource", r, coverage) instanceof GTRSource);
	}

	@Test
	void rGridToCoverageSource() throws Exception {
		// A 3 by 2 grid of unit cells with the first centre at (0.5, 0.5); v = 1..6 is laid out
		// row by row from the top.
		GTRasterSource grid = (GTRasterSource) bean("spatialGridDataFrameSource", r, variable("grd <- SpatialGridDataFrame("
				+ "GridTopology(c(0.5, 0.5), c(1, 1), c(3L, 2L)), data.frame(v=1:6), proj4string=CRS('EPSG:32630'))"), "grd");
		GridCoverage2D coverage = grid.getGridCoverage2D();
		assertEquals(1, coverage.getNumSampleDimensions());
		// The integer column v gives an integer raster.
		assertEquals(DataBuffer.TYPE_INT, coverage.getRenderedImage().getSampleModel().getDataType());
		// (2.5, 0.5) is the bottom right cell, third column of the second row, so v is 6.
		assertEquals(6, coverage.evaluate((DirectPosition) new DirectPosition2D(2.5, 0.5), (int[]) null)[0]);
	}

	@Test
	void rasterBrickToCoverageSource() throws Exception {
		// byrow=TRUE puts 1 2 3 on the top row and 4 5 6 below, over x 0..3 and y 0..2.
		DefaultRVariable layer = variable("lay <- raster::raster(matrix(1:6, 2, byrow=TRUE), xmn=0, xmx=3, ymn=0, ymx=2)");
		GTRasterSource brick = (GTRasterSource) bean("rasterBrickSource", r, variable("brk <- raster::brick(lay, lay * 10)"), "brk");
		GridCoverage2D coverage = brick.getGridCoverage2D();
		assertEquals(2, coverage.getNumSampleDimensions());
		// (1.5, 0.5) is the middle of the bottom row: 5 in the layer and 50 in the tenfold layer.
		assertArrayEquals(new double[] { 5, 50 }, coverage.evaluate((DirectPosition) new DirectPosition2D(1.5, 0.5), (double[]) null));
		// A single RasterLayer is not a brick and is refused.
		assertThrows(IllegalArgumentException.class, () -> new DefaultGTRasterBrickSource(r, layer, "lay"));
		// Building a brick from a coverage is not implemented.
		assertThrows(NotImplementedException.class, () -> new DefaultGTRasterBrickSource(r, coverage));
	}

	@Test
	void bothViewsAndRemove() throws Exception {
		DefaultGTRSpatialPointsDataFrameSource points = (DefaultGTRSpatialPointsDataFrameSource) bean(
				"spatialPointsDataFrameSource", r, features(Point.class, "POINT (1 2)"));
		// The source's engine is the test connection itself.
		assertSame(r, points.getREngine());
		assertEquals("TRUE", rText("exists('%s')", points));
		// Removing deletes the R variable, yet the GeoTools view below still lists its one
		// feature.
		points.remove();
		assertEquals("FALSE", rText("exists('%s')", points));
		assertEquals(1, list(points).size());
		// clone is not implemented for this source.
		assertThrows(NotImplementedException.class, points::clone);
		// a source read from an R variable removes that very variable
		RSource own = (RSource) bean("spatialGridDataFrameSource", r, variable("own <- SpatialGridDataFrame("
				+ "GridTopology(c(0.5, 0.5), c(1, 1), c(2L, 1L)), data.frame(v=c(1.5, 2)))"), "own");
		own.remove();
		// The check names 'own' literally instead of using the source's variable, so it proves the
		// input variable itself is gone.
		assertEquals("FALSE", rText("exists('own')", own));
	}

	@Test
	void visitorDispatch() throws Exception {
		// One source of each of five kinds: points, multi points, polygons, a coverage grid and a
		// raster brick.
		List<Visitable> sources = List.of((Visitable) bean("spatialPointsDataFrameSource", r, features(Point.class, "POINT (1 2)")),
				(Visitable) bean("spatialMultiPointsDataFrameSource", r, features(MultiPoint.class, "MULTIPOINT ((1 2))")),
				(Visitable) bean("spatialPolygonsDataFrameSource", r, features(Polygon.class, "POLYGON ((0 0, 1 0, 1 1, 0 0))")),
				(Visitable) RRasterSourceProvider.getRRasterSource(r, coverage()),
				(Visitable) bean("rasterBrickSource", r, variable("brk1 <- raster::brick(raster::raster(matrix(1:4, 2)))"), "brk1"));
		List<String> calls = new ArrayList<>();
		// Each visitor interface is proxied in turn, and the handler records which visit overload
		// accept calls, showing how far each source narrows its dispatch for that interface.
		for (Class<?> visitorType : List.of(GTRSourceVisitor.class, GTSourceVisitor.class, RSourceVisitor.class, SourceVisitor.class, Visitor.class))
			for (Visitable source : sources)
				source.accept((Visitor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { visitorType },
						(proxy, method, args) -> {
							// Records the simple name of the visited parameter type.
							calls.add(method.getParameterTypes()[0].getSimpleName());
							// visit returns void, so null is a valid result.
							return null;
						}));
		// Five names per visitor type in source order: the GT R types, then GT feature or raster,
		// then the R source kinds, then generic feature or raster, then Visitable for the base
		// Visitor.
		assertEquals(List.of("GTRSpatialPointsDataFrameSource", "GTRSpatialMultiPointsDataFrameSource",
				"GTRSpatialPolygonsDataFrameSource", "GTRSpatialGridDataFrameSource", "GTRasterBrickSource",
				"GTFeatureSource", "GTFeatureSource", "GTFeatureSource", "GTRasterSource", "GTRasterSource",
				"SpatialPointsDataFrameSource", "SpatialMultiPointsDataFrameSource", "SpatialPolygonsDataFrameSource",
				"SpatialGridDataFrameSource", "RasterBrickSource",
				"FeatureSource", "FeatureSource", "FeatureSource", "RasterSource", "RasterSource",
				"Visitable", "Visitable", "Visitable", "Visitable", "Visitable"), calls);
		// the adapter widens GT R sources up to visit(GTSource), past visit(GTFeatureSource)
		calls.clear();
		// Overrides only the GTFeatureSource and GTSource overloads.
		GTRSourceAdapter adapter = new GTRSourceAdapter() {
			@Override
			public void visit(GTFeatureSource featureSource) {
				calls.add("GTFeatureSource");
			}

			@Override
			public void visit(GTSource source) {
				calls.add("GTSource");
			}
		};
		// Feature and raster sources alike reach the same overload, so five calls give five
		// GTSource entries.
		sources.forEach(source -> source.accept(adapter));
		assertEquals(List.of("GTSource", "GTSource", "GTSource", "GTSource", "GTSource"), calls);
	}
}
