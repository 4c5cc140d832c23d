/*
 * Checks conversions between simple features with MultiPoint geometry and sp
 * SpatialMultiPointsDataFrame. Coordinates, attribute columns, NA and null handling, the R-to-Java
 * type mapping and the EPSG code are all covered.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.multi_points.data_frame;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.junit.jupiter.api.Test;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;

class DefaultGTRSpatialMultiPointsDataFrameTest extends RSessionTest {

	@Test
	void featuresToSpatialMultiPointsDataFrame() throws Exception {
		// The srid suffix gives the geometry an EPSG code that has to reach R.
		SimpleFeatureType type = DataUtilities.createType("t", "the_geom:MultiPoint:srid=32630,n:Integer,s:String");
		// The second feature leaves n empty, so n is null there.
		SimpleFeatureCollection features = DataUtilities.collection(new SimpleFeature[] {
				DataUtilities.createFeature(type, "1=MULTIPOINT ((0 0), (1 2))|7|a"),
				DataUtilities.createFeature(type, "2=MULTIPOINT ((5 6))||b") });
		DefaultGTRSpatialMultiPointsDataFrame x = new DefaultGTRSpatialMultiPointsDataFrame(r, features);
		// unlist lays out each point matrix column by column: (0 0),(1 2) gives 0 1 0 2, then 5 6.
		// The null n becomes NA.
		assertEquals("0 1 0 2 5 6 7 NA a b 32630",
				text(format("c(unlist(%1$s@coords), %1$s$n, %1$s$s, sf::st_crs(%1$s)$epsg)", x.getRVariable().getName())));
	}

	@Test
	void spatialMultiPointsDataFrameToFeatures() throws Exception {
		// Column types are double, integer, character, factor and logical, with NAs in d, s and l.
		// stringsAsFactors=FALSE keeps s as character.
		r.voidEval("m <- SpatialMultiPointsDataFrame(SpatialMultiPoints(list(cbind(c(0, 1), c(0, 2)), cbind(5, 6)), "
				+ "proj4string=CRS('EPSG:32630')), data.frame(d=c(0.5, NA), i=1:2, s=c('a', NA), f=factor(c('u', 'v')), "
				+ "l=c(TRUE, NA), stringsAsFactors=FALSE))");
		SimpleFeatureCollection features = new DefaultGTRSpatialMultiPointsDataFrame(r, new DefaultRVariable(r, "m"), "t")
				.getSimpleFeatureCollection();
		// The srid suffix is removed before the compare. A factor column becomes String and a
		// logical column becomes Boolean.
		assertEquals("the_geom:MultiPoint,d:Double,i:Integer,s:String,f:String,l:Boolean",
				DataUtilities.encodeType(features.getSchema()).replaceAll(":srid=\\d+", ""));
		SimpleFeature[] rows = features.toArray(new SimpleFeature[0]);
		// NA values become null and a factor value becomes its level label. The second feature's
		// ID is 2.
		assertEquals("[MULTIPOINT ((0 0), (1 2)), 0.5, 1, a, u, true] 2 [MULTIPOINT ((5 6)), null, 2, null, v, null]",
				rows[0].getAttributes() + " " + rows[1].getID() + " " + rows[1].getAttributes());
	}
}
