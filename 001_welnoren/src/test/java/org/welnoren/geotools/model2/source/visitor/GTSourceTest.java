/*
 * Tests the GeoTools-backed source classes: the empty feature source bean, visitor dispatch
 * through GTSourceAdapter and the model SourceAdapter, and an attribute range visitor. It also
 * tests the converter from a holder of raster sources to a GridCoverage2D, band lookup by name,
 * and deep cloning of DefaultGTFeatureSource. One context with the "geotools" profile is shared by
 * all tests. The points helper gives an in-memory source of points at x = value that also carry
 * the value in attribute n, and coverage builds a 2x2 three-band WGS84 coverage with bands a, b
 * and c. The two recorders log which visit overloads run, so the tests can check the order of each
 * dispatch chain.
 */
package org.welnoren.geotools.model2.source.visitor;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Range;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.coverage.grid.GridCoverageFactory;
import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.cs.AxisDirection;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.model2.coverage.grid.GridCoverage2DConverter;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.feature.source.filter.GTFilterSource;
import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.model2.source.raster.interpolation.GTInterpolationSource;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.model2.feature.source.algorithm.attribute.range.AttributeRangeVisitor;
import org.welnoren.model2.feature.source.filter.FilterSource;
import org.welnoren.model2.geometry.point.Point;
import org.welnoren.model2.source.Source;
import org.welnoren.model2.source.raster.empty.EmptyRasterSource;
import org.welnoren.model2.source.raster.interpolation.InterpolationSource;
import org.welnoren.model2.source.visitor.SourceAdapter;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.opengis.coverage.CoverageUtils;

class GTSourceTest {

	static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void context() {
		context = new AnnotationConfigApplicationContext();
		context.getEnvironment().setActiveProfiles("geotools");
		context.scan("org.welnoren");
		context.refresh();
	}

	@AfterAll
	static void close() {
		context.close();
	}

	/**
	 * Points at (value, 0) in EPSG:4326, each also holding the value in attribute n.
	 */
	static SimpleFeatureSource points(Integer... values) throws Exception {
		SimpleFeatureType type = DataUtilities.createType("pts", "the_geom:Point:srid=4326,n:Integer");
		List<Object> features = new ArrayList<>();
		for (Integer value : values) {
			// A null id lets the builder generate one.
			features.add(SimpleFeatureBuilder.build(type, new Object[] {
					new GeometryFactory().createPoint(new Coordinate(value, 0)), value }, null));
		}
		return DataUtilities.source(DataUtilities.collection(features.toArray(new org.opengis.feature.simple.SimpleFeature[0])));
	}

	static GridCoverage2D coverage() {
		// A 2x2 RGB image over 0..2 on both axes; its three sample dimensions, a, b and c, match
		// the three RGB bands.
		return new GridCoverageFactory().create("c", new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB),
				new ReferencedEnvelope(0, 2, 0, 2, DefaultGeographicCRS.WGS84), new GridSampleDimension[] {
						new GridSampleDimension("a"), new GridSampleDimension("b"), new GridSampleDimension("c") }, null, null);
	}

	/** Records the overloads reached, most specific first. */
	static class Recorder extends GTSourceAdapter {
		/**
		 * Each override records its label and then calls super, except visit(Source), which ends
		 * the chain; the expected lists therefore show where each super call delegates.
		 */
		final List<String> visits = new ArrayList<>();

		@Override
		public void visit(GTFilterSource source) { visits.add("GTFilter"); super.visit(source); }

		@Override
		public void visit(GTFeatureSource source) { visits.add("GTFeature"); super.visit(source); }

		@Override
		public void visit(GTRasterSource source) { visits.add("GTRaster"); super.visit(source); }

		@Override
		public void visit(Source source) { visits.add("Source"); }
	}

	static class ModelRecorder extends SourceAdapter {
		/**
		 * Same scheme as Recorder, but over the overloads of the model-level SourceAdapter.
		 */
		final List<String> visits = new ArrayList<>();

		@Override
		public void visit(FilterSource source) { visits.add("Filter"); super.visit(source); }

		@Override
		public void visit(FeatureSource source) { visits.add("Feature"); super.visit(source); }

		@Override
		public void visit(InterpolationSource source) { visits.add("Interpolation"); super.visit(source); }

		@Override
		public void visit(Source source) { visits.add("Source"); }
	}

	@Test
	void emptyFeatureSource() throws Exception {
		// The bean arguments are the geometry binding and an EPSG code.
		AbstractGTFeatureSource source = (AbstractGTFeatureSource) context.getBean("emptyFeatureSource", Point.class, "EPSG:4326");
		assertEquals("empty", source.getName());
		assertEquals("the_geom", source.getGeometryAttribute().getName());
		assertEquals(Point.class, source.getGeometryAttribute().getBinding());
		// The geometry is not counted among the data attributes, so the empty source has none.
		assertFalse(source.getDataAttributes().iterator().hasNext());
		assertFalse(source.getFeatures().iterator().hasNext());
		// The first axis points east, so x is longitude in this schema.
		assertEquals(AxisDirection.EAST, source.getSimpleFeatureSource().getSchema()
				.getCoordinateReferenceSystem().getCoordinateSystem().getAxis(0).getDirection());
	}

	@Test
	void filterSourceDispatch() throws Exception {
		GTFilterSource source = new GTFilterSource(points(1, 2));
		Recorder recorder = new Recorder();
		source.accept(recorder);
		// The filter visit delegates to the feature visit, which in turn delegates to
		// visit(Source).
		assertEquals(List.of("GTFilter", "GTFeature", "Source"), recorder.visits);
		ModelRecorder modelRecorder = new ModelRecorder();
		source.accept(modelRecorder);
		assertEquals(List.of("Filter", "Feature", "Source"), modelRecorder.visits);
	}

	@Test
	void interpolationSourceDispatch() {
		GTInterpolationSource source = new GTInterpolationSource(coverage());
		Recorder recorder = new Recorder();
		source.accept(recorder);
		// The GeoTools adapter sees the interpolation source only as a raster source.
		assertEquals(List.of("GTRaster", "Source"), recorder.visits);
		ModelRecorder modelRecorder = new ModelRecorder();
		source.accept(modelRecorder);
		// The model adapter reaches visit(InterpolationSource) instead.
		assertEquals(List.of("Interpolation", "Source"), modelRecorder.visits);
	}

	@Test
	void sourceVisitorDispatch() throws Exception {
		DefaultGTFeatureSource source = new DefaultGTFeatureSource(points(1));
		Recorder recorder = new Recorder();
		source.accept(recorder);
		assertEquals(List.of("GTFeature", "Source"), recorder.visits);
		ModelRecorder modelRecorder = new ModelRecorder();
		source.accept(modelRecorder);
		assertEquals(List.of("Feature", "Source"), modelRecorder.visits);
	}

	@Test
	void attributeRange() throws Exception {
		DefaultGTFeatureSource source = new DefaultGTFeatureSource(points(4, 2, 9));
		@SuppressWarnings("unchecked")
		AttributeRangeVisitor<Integer> visitor = (AttributeRangeVisitor<Integer>) context.getBean("attributeRangeVisitor",
				source.getDataAttributes().iterator().next(), Integer.class);
		// Before any visit there is no range.
		assertNull(visitor.getRange());
		source.accept(visitor);
		// The values 4, 2 and 9 give the closed range from 2 to 9.
		assertEquals(Range.closed(2, 9), visitor.getRange());
	}

	@Test
	void gridCoverageOfRasterSource() {
		GridCoverage2D coverage = coverage();
		ValueHolder holder = new ValueHolder(null);
		// The converter follows the holder and starts empty.
		GridCoverage2DConverter converter = new GridCoverage2DConverter(holder);
		assertNull(converter.getValue());
		List<Object> fired = new ArrayList<>();
		converter.addValueChangeListener(e -> fired.add(e.getNewValue()));
		// Setting a raster source updates the converter, which fires exactly one event carrying
		// the coverage.
		holder.setValue(new GTInterpolationSource(coverage));
		assertSame(coverage, converter.getValue());
		assertEquals(List.of(coverage), fired);
		// An empty raster source that passes itself to the SourceVisitor overload chosen for its
		// type; the converter then finds no coverage and yields null.
		holder.setValue(new EmptyRasterSource() {
			@Override
			public void accept(net.sf.jga.fn.Visitor visitor) {
				((SourceVisitor) visitor).visit(this);
			}
		});
		assertNull(converter.getValue());
		// The converter is read-only, so setValue throws.
		assertThrows(UnsupportedOperationException.class, () -> converter.setValue(null));
	}

	@Test
	void bandIndex() {
		GridCoverage2D coverage = coverage();
		// The band is given as a lambda returning its name; "b" is at index 1.
		assertEquals(1, CoverageUtils.getBandIndex(coverage, () -> "b"));
		// An unknown name falls back to index 0, and so does a null band below.
		assertEquals(0, CoverageUtils.getBandIndex(coverage, "x"));
		assertEquals(0, CoverageUtils.getBandIndex(coverage, (org.welnoren.model2.source.raster.band.Band) null));
	}

	@Test
	void deepClone() throws Exception {
		DefaultGTFeatureSource source = new DefaultGTFeatureSource(points(1, 2));
		DefaultGTFeatureSource clone = source.clone();
		// The clone holds its own underlying feature source.
		assertNotSame(source.getSimpleFeatureSource(), clone.getSimpleFeatureSource());
		assertEquals(2, clone.getSimpleFeatureSource().getFeatures().size());
		// Feature order is kept, so the second features of both sources carry equal attributes.
		assertEquals(source.getFeatures().get(1).getAttributes(), clone.getFeatures().get(1).getAttributes());
		assertEquals(source.getSimpleFeatureSource().getSchema(), clone.getSimpleFeatureSource().getSchema());
	}
}
