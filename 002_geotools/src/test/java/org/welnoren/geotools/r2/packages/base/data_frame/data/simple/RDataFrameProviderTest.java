/*
 * Checks how a simple feature collection becomes an R data frame. Each non-geometry attribute
 * becomes one column with an R class that depends on its Java type. Nulls become NA, and an
 * unsupported attribute type is rejected.
 */
package org.welnoren.geotools.r2.packages.base.data_frame.data.simple;

import static java.lang.String.format;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Date;

import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.jupiter.api.Test;
import org.opengis.feature.simple.SimpleFeatureType;
import org.welnoren.geotools.r2.RSessionTest;

class RDataFrameProviderTest extends RSessionTest {

	@Test
	void featureAttributesToDataFrame() throws Exception {
		// The geometry column plus five attributes, one for each Java type whose R mapping is
		// checked.
		SimpleFeatureType type = DataUtilities.createType("t",
				"the_geom:Point,i:Integer,l:java.lang.Long,s:String,d:java.util.Date,b:Boolean");
		// The first feature fills every attribute. The second is built from an array of nulls and
		// checks that each column turns null into NA.
		String x = RDataFrameProvider.getSimpleFeatureCollectionRDataFrame(r, new ListFeatureCollection(type, Arrays
				.asList(SimpleFeatureBuilder.build(type, new Object[] { null, 1, 2L, "a\"", new Date(43200000), true }, "1"),
						SimpleFeatureBuilder.build(type, new Object[5], "2")))).getRVariable().getName();
		// The geometry is left out of the names. Long maps to numeric, and Date maps to character.
		// 43200000 ms is noon on the first day of the epoch, so it prints as 1970-01-01. The
		// embedded quote in a" survives the trip into R.
		assertEquals("i l s d b integer numeric character character logical 1 NA 2 NA a\" NA 1970-01-01 NA TRUE NA",
				text(format("c(names(%1$s), sapply(%1$s, class), unlist(lapply(%1$s, as.character)))", x)));
		// java.sql.Date goes through the same column path as java.util.Date.
		SimpleFeatureType sqlDate = DataUtilities.createType("t", "the_geom:Point,d:java.sql.Date");
		x = RDataFrameProvider.getSimpleFeatureCollectionRDataFrame(r, new ListFeatureCollection(sqlDate, Arrays.asList(
				SimpleFeatureBuilder.build(sqlDate, new Object[] { null, java.sql.Date.valueOf("2020-01-02") }, "1")))).getRVariable().getName();
		// The SQL date keeps its calendar day, 2020-01-02.
		assertEquals("2020-01-02", text(format("as.character(%s$d)", x)));
		// A UUID attribute has no R mapping. The provider throws UnsupportedOperationException
		// even when the collection is empty, so the check is made on the schema.
		assertThrows(UnsupportedOperationException.class, () -> RDataFrameProvider
				.getSimpleFeatureCollectionRDataFrame(r, new ListFeatureCollection(DataUtilities.createType("t",
						"the_geom:Point,u:java.util.UUID"))));
	}
}
