/*
 * Tests the interpolation and variogram process models on small point shapefiles written to a
 * temporary folder. The layer helper builds a point type in EPSG:32630 with a constant attribute
 * v, writes it as a shapefile and wraps it in a Featurable layer. The interpolation test checks
 * feature count, CRS and an XStream round trip of the settings; the variogram test checks that the
 * model reads the cached feature source of its layer.
 */
package org.welnoren.geotools.r.model.process;

import static org.junit.jupiter.api.Assertions.*;

import com.thoughtworks.xstream.XStream;

import java.io.File;

import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeatureType;
import org.welnoren.geotools.data.shapefile.ShapefileWriteUtils;
import org.welnoren.geotools.data.simple.LayerFeatureSourceCache;
import org.welnoren.geotools.model.Featurable;
import org.welnoren.geotools.r.model.process.interpolation.InterpolationProcessModel;
import org.welnoren.geotools.r.model.process.variogram.VariogramProcessModel;
import org.welnoren.model.layer.ShapefileLayer;

class ProcessModelTest {

	/**
	 * No layer of the code base is a GeoTools Featurable: a shapefile layer stands in for one.
	 */
	static class Layer extends ShapefileLayer implements Featurable {

		Layer(File shapefile) {
			super(shapefile);
		}
	}

	static Layer layer(File shapefile, double... xys) throws Exception {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName("pts");
		// true asks for x-first axis order, so x in the coordinates below stays the first axis.
		builder.setCRS(CRS.decode("EPSG:32630", true));
		builder.add("the_geom", Point.class);
		builder.add("v", Double.class);
		SimpleFeatureType type = builder.buildFeatureType();
		ListFeatureCollection collection = new ListFeatureCollection(type);
		// xys holds flat x, y pairs, so i steps by two and an odd length reads past the end; the
		// null ID lets the builder assign one.
		for (int i = 0; i < xys.length; i += 2)
			collection.add(SimpleFeatureBuilder.build(type,
					new Object[] { new GeometryFactory().createPoint(new Coordinate(xys[i], xys[i + 1])), 1.0 }, null));
		ShapefileWriteUtils.writeShapefile(collection, type, shapefile);
		return new Layer(shapefile);
	}

	@Test
	void interpolationSettings(@TempDir File dir) throws Exception {
		// Points at (0, 0), (1000, 1000) and (500, 0) give bounds of 1000 by 1000.
		InterpolationProcessModel model = new InterpolationProcessModel(layer(new File(dir, "a.shp"), 0, 0, 1000, 1000, 500, 0));
		assertEquals(3, model.getSourceFeatureSource().getFeatures().size());
		// The true flag makes lookupEpsgCode scan fully, so the shapefile's CRS still matches
		// 32630 without an attached code.
		assertEquals(32630, CRS.lookupEpsgCode(model.getSourceCoordinateReferenceSystem(), true));
		XStream xStream = new XStream();
		xStream.processAnnotations(InterpolationProcessModel.class);
		// XStream refuses unlisted types when reading, so every type under the project's package
		// is allowed before fromXML.
		xStream.allowTypesByWildcard(new String[] { "org.welnoren.**" });
		String xml = xStream.toXML(model);
		assertTrue(xml.startsWith("<interpolation>"), xml);
		// With 1000 by 1000 bounds the default grid setting comes out as 10.0; the single point
		// below gives 0.0.
		assertTrue(xml.contains("<grid>10.0</grid>"), xml);
		InterpolationProcessModel restored = (InterpolationProcessModel) xStream.fromXML(xml);
		// Serialising the restored model again must give the same XML, so the round trip loses or
		// changes no setting.
		assertEquals(xml, xStream.toXML(restored));
		// The restored model can still open its three source features, not only carry settings.
		assertEquals(3, restored.getSourceFeatureSource().getFeatures().size());
		// zero-area bounds give a zero grid
		assertTrue(xStream.toXML(new InterpolationProcessModel(layer(new File(dir, "b.shp"), 5, 5)))
				.contains("<grid>0.0</grid>"));
	}

	@Test
	void variogramSettings(@TempDir File dir) throws Exception {
		Layer layer = layer(new File(dir, "a.shp"), 0, 0);
		// assertSame checks that the variogram model reuses the one cached feature source for the
		// layer instead of opening its own.
		assertSame(LayerFeatureSourceCache.getLayerFeatureSource(layer),
				new VariogramProcessModel(layer).getFeaturableProcess().getSourceFeatureSource());
	}
}
