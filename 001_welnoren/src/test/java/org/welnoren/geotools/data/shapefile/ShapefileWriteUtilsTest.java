/*
 * Writes shapefiles through ShapefileWriteUtils and reads them back with GeoTools'
 * FileDataStoreFinder. It checks the sidecar files, the CRS, each attribute type (nulls included),
 * and that filtered counts and bounds work. It also covers the form that copies from a source,
 * where no .prj appears and lines come back as multi lines.
 */
package org.welnoren.geotools.data.shapefile;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.data.shapefile.ShapefileTestFiles.point;

import java.io.File;
import java.sql.Date;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.filter.text.ecql.ECQL;
import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeature;

class ShapefileWriteUtilsTest {

	@TempDir
	File dir;

	@Test
	void writesFeaturesAndReadsThemBack() throws Exception {
		// srid=4326 puts a CRS on the type, which is what makes a .prj appear. The second row has
		// nulls in all of its attributes.
		File shp = ShapefileTestFiles.write(dir, "wells", "the_geom:Point:srid=4326,name:String,n:Integer,big:java.lang.Long,ratio:Double,ok:Boolean,day:Date",
				new Object[] { point(1, 2), "a", 7, 12345678901L, 0.25, true, Date.valueOf("2020-09-13") },
				new Object[] { point(3, 5), null, null, null, null, null, null });
		// The extension is the assertion message, so a failure names the missing file.
		for (String extension : List.of("shp", "shx", "dbf", "prj")) {
			assertTrue(new File(dir, "wells." + extension).isFile(), extension);
		}
		SimpleFeatureSource source = FileDataStoreFinder.getDataStore(shp).getFeatureSource();
		// Metadata may differ after a round trip through the .prj text, so only the definitions
		// are compared.
		assertTrue(CRS.equalsIgnoreMetadata(CRS.decode("EPSG:4326"), source.getSchema().getCoordinateReferenceSystem()));
		List<SimpleFeature> features = DataUtilities.list(source.getFeatures());
		// 12345678901 does not fit in an int, so this checks that the Long column keeps its width.
		assertEquals(List.of(point(1, 2), "a", 7, 12345678901L, 0.25, true, Date.valueOf("2020-09-13")), features.get(0).getAttributes());
		assertEquals(point(3, 5), features.get(1).getDefaultGeometry());
		assertNull(features.get(1).getAttribute("n"));
		assertNull(features.get(1).getAttribute("day"));
		// filters reach counts and bounds
		Query query = new Query("wells", ECQL.toFilter("n = 7"));
		assertEquals(1, source.getCount(query));
		// Only the feature at (1, 2) has n = 7, so the filtered bounds end at y = 2, while the
		// full bounds below reach the point at (3, 5).
		assertEquals(2, source.getBounds(query).getMaxY());
		assertEquals(5, source.getBounds().getMaxY());

		// the source form, lines come back as multi lines
		SimpleFeatureSource roads = FileDataStoreFinder.getDataStore(ShapefileTestFiles.write(dir, "roads", "the_geom:LineString,id:Integer",
				new Object[] { new WKTReader().read("LINESTRING (0 0, 1 1)"), 1 })).getFeatureSource();
		File copy = new File(dir, "copy.shp");
		// This form copies a source whose type has no CRS, so no .prj is written beside the copy.
		ShapefileWriteUtils.writeShapefile(roads, copy);
		assertFalse(new File(dir, "copy.prj").exists());
		SimpleFeature road = DataUtilities.first(FileDataStoreFinder.getDataStore(copy).getFeatureSource().getFeatures());
		// The shapefile format stores lines as multi lines, so the LineString type comes back
		// bound to MultiLineString.
		assertEquals(MultiLineString.class, road.getType().getGeometryDescriptor().getType().getBinding());
		assertEquals(new WKTReader().read("MULTILINESTRING ((0 0, 1 1))"), road.getDefaultGeometry());
		assertEquals(1, road.getAttribute("id"));
	}

}
