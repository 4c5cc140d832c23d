/*
 * Loads a shapefile layer's feature source through LayerFeatureSourceCache. It checks that equal
 * layers share one entry and that this entry is the same object as the shapefile cache's. It also
 * reads the layer CRS, and shows that a contour layer, which has no feature source, fails in both
 * calls.
 */
package org.welnoren.geotools.data.simple;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.data.shapefile.ShapefileTestFiles.point;

import com.google.common.cache.CacheLoader.InvalidCacheLoadException;

import java.io.File;

import net.sf.jga.fn.Visitor;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.welnoren.geotools.data.shapefile.ShapefileTestFiles;
import org.welnoren.geotools.model2.LayerFeatureSourceUtils;
import org.welnoren.model.LayerVisitor;
import org.welnoren.model.layer.ShapefileLayer;
import org.welnoren.model2.layer.contour.ContourLayer;

class LayerFeatureSourceCacheTest {

	@TempDir
	File dir;

	@Test
	void shapefileLayerSourceAndCrs() throws Exception {
		// Unlike the other test files here, this one uses EPSG:32630, so the CRS check below
		// cannot match by chance.
		File shp = ShapefileTestFiles.write(dir, "wells", "the_geom:Point:srid=32630,v:Integer", new Object[] { point(1, 2), 4 });
		ShapefileLayer layer = new ShapefileLayer(shp);
		// The layer name is the file's base name, without ".shp".
		assertEquals("wells", layer.getName());
		SimpleFeatureSource source = LayerFeatureSourceCache.getLayerFeatureSource(layer);
		assertEquals(4, DataUtilities.first(source.getFeatures()).getAttribute("v"));
		// equal layers share the entry, which comes from the shapefile cache
		assertSame(source, LayerFeatureSourceCache.getLayerFeatureSource(new ShapefileLayer(new File(dir, "wells.shp"))));
		assertSame(source, ShapefileFeatureSourceCache.getShapefileFeatureSource(shp));
		assertTrue(CRS.equalsIgnoreMetadata(CRS.decode("EPSG:32630"), LayerFeatureSourceUtils.getLayerCoordinateReferenceSystem(layer)));
	}

	@Test
	void contourLayerHasNoSource() {
		// The anonymous layer forwards accept to the LayerVisitor overload for ContourLayer, so
		// the cache's visitor sees it as a contour layer.
		ContourLayer contour = new ContourLayer() {

			@Override
			public String getName() {
				return "contour";
			}

			@Override
			public void accept(Visitor visitor) {
				((LayerVisitor) visitor).visit(this);
			}
		};
		// Guava's cache throws InvalidCacheLoadException when its loader returns null, which is
		// what this contour layer leads to.
		assertThrows(InvalidCacheLoadException.class, () -> LayerFeatureSourceCache.getLayerFeatureSource(contour));
		// With no source there is no schema to read the CRS from.
		assertThrows(NullPointerException.class, () -> LayerFeatureSourceUtils.getLayerCoordinateReferenceSystem(contour));
	}

}
