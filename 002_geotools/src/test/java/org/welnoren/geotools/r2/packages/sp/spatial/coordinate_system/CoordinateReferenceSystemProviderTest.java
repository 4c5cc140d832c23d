/*
 * Checks the CRS conversion in both directions between sp objects in R and GeoTools. EPSG codes, a
 * geographic CRS, a missing CRS, and a CRS with no authority code are each covered.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.coordinate_system;

import static org.junit.jupiter.api.Assertions.*;

import org.geotools.referencing.CRS;
import org.junit.jupiter.api.Test;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.crs.GeographicCRS;
import org.util.r.variable.DefaultRVariable;
import org.welnoren.geotools.r2.RSessionTest;

class CoordinateReferenceSystemProviderTest extends RSessionTest {

	/**
	 * Builds one SpatialPoints at (0, 0) whose proj4string is the given R expression, then reads
	 * that CRS back.
	 */
	static CoordinateReferenceSystem rToGeoTools(String crsRCode) throws Exception {
		r.voidEval("p <- SpatialPoints(cbind(0, 0), proj4string=" + crsRCode + ")");
		return CoordinateReferenceSystemProvider.getCoordinateReferenceSystem(r, new DefaultRVariable(r, "p"));
	}

	@Test
	void rToGeoTools() throws Exception {
		// A projected EPSG CRS keeps its code.
		assertEquals(32630, CRS.lookupEpsgCode(rToGeoTools("CRS('EPSG:32630')"), false));
		// EPSG:4326 comes back as a geographic CRS.
		assertInstanceOf(GeographicCRS.class, rToGeoTools("CRS('EPSG:4326')"));
		// An NA CRS in R becomes null.
		assertNull(rToGeoTools("CRS(as.character(NA))"));
	}

	@Test
	void geoToolsToR() throws Exception {
		// A CRS with an EPSG code is written as an R CRS call on that code.
		assertEquals("CRS(\"EPSG:32630\")", Proj4StringProvider.getProj4String(r, CRS.decode("EPSG:32630")));
		// A null CRS is written as an NA CRS.
		assertEquals("CRS(as.character(NA))", Proj4StringProvider.getProj4String(r, null));
		// AUTHORITY elements are removed and the false easting is changed from 500000 to 400000,
		// so no EPSG code matches. The R CRS must then be built from the parameters, and its proj4
		// string must carry +x_0=400000.
		assertTrue(text("sf::st_crs(" + Proj4StringProvider.getProj4String(r, CRS.parseWKT(CRS.decode("EPSG:32630")
				.toWKT().replaceAll(",\\s*AUTHORITY\\[[^\\]]*\\]", "").replace("500000", "400000"))) + ")$proj4string")
				.contains("+x_0=400000"));
	}
}
