/*
 * Runs coordinate system beans from a Spring context shared by all tests of the class. It checks
 * generic systems built from a CRS or from WKT, EPSG codes found by a visitor, and WKT output. It
 * also covers projected EPSG code lists, unit labels registered by the code, and the forceXY
 * system property.
 */
package org.welnoren.geotools.model2.coordinate_system;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.geotools.referencing.CRS;
import org.geotools.referencing.crs.DefaultGeographicCRS;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.BeansException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.welnoren.geotools.model2.coordinate_system.crs.CoordinateReferenceSystemUtils;
import org.welnoren.geotools.model2.coordinate_system.engineering.GTEngineeringCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.generic.GTGenericCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.units.GTCoordinateSystemUnitsUtils;
import org.welnoren.geotools.model2.coordinate_system.visitor.GTCoordinateSystemVisitor;
import org.welnoren.geotools.referencing.ReferencingUtils;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystem;
import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystemUtils;
import org.welnoren.model2.coordinate_system.none.NoneCoordinateSystem;
import org.welnoren.model2.coordinate_system.visitor.CoordinateSystemVisitor;
import org.welnoren.model2.coordinate_system.visitor.EpsgCodeProvider;
import org.welnoren.model2.coordinate_system.visitor.WellKnownTextProvider;

import tech.units.indriya.format.SimpleUnitFormat;
import tech.units.indriya.unit.Units;

class GTCoordinateSystemTest {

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

	Integer epsgCode(CoordinateSystem coordinateSystem) {
		// The provider is looked up again on each call, and the code is read back after the system
		// has accepted it.
		EpsgCodeProvider provider = (EpsgCodeProvider) context.getBean("epsgCodeProvider");
		coordinateSystem.accept(provider);
		return provider.getEpsgCode();
	}

	@Test
	void genericCoordinateSystem() {
		GTGenericCoordinateSystem wgs84 = (GTGenericCoordinateSystem) context.getBean("genericCoordinateSystem",
				DefaultGeographicCRS.WGS84);
		// A CRS given as the argument is kept as the same object.
		assertSame(DefaultGeographicCRS.WGS84, wgs84.getCoordinateReferenceSystem());
		GTGenericCoordinateSystem parsed = (GTGenericCoordinateSystem) context.getBean("genericCoordinateSystem",
				DefaultGeographicCRS.WGS84.toWKT());
		// A WKT string is parsed instead, so only the definitions are compared.
		assertTrue(CRS.equalsIgnoreMetadata(DefaultGeographicCRS.WGS84, parsed.getCoordinateReferenceSystem()));
		BeansException exception = assertThrows(BeansException.class,
				() -> context.getBean("genericCoordinateSystem", "GEOGCS[nonsense"));
		// indexOfType searches the whole cause chain, so the parse failure only needs to be
		// somewhere under the Spring exception.
		assertTrue(ExceptionUtils.indexOfType(exception, FactoryException.class) >= 0);
	}

	@Test
	void crsEpsgCodeAndWkt() throws Exception {
		CoordinateReferenceSystem utm = CRS.decode("EPSG:32631");
		CoordinateSystem generic = (CoordinateSystem) context.getBean("genericCoordinateSystem", utm);
		assertSame(utm, CoordinateReferenceSystemUtils.getCoordinateReferenceSystem(generic));
		assertEquals(32631, epsgCode(generic));
		CoordinateSystem epsg = (CoordinateSystem) context.getBean("epsgCoordinateSystem", "EPSG:2154");
		assertEquals(2154, epsgCode(epsg));
		// The bean accepts the code with the "EPSG:" prefix or as bare digits.
		assertEquals(2154, ((EpsgCoordinateSystem) context.getBean("epsgCoordinateSystem", "2154")).getCode());
		WellKnownTextProvider wkt = (WellKnownTextProvider) context.getBean("wellKnownTextProvider");
		epsg.accept(wkt);
		assertTrue(wkt.getWellKnownText().contains("Lambert-93"));
		// no EPSG code for an unknown or engineering system, none for no system
		CoordinateSystem custom = (CoordinateSystem) context.getBean("genericCoordinateSystem",
				"LOCAL_CS[\"local\", LOCAL_DATUM[\"d\", 0], UNIT[\"m\", 1.0], AXIS[\"x\", EAST], AXIS[\"y\", NORTH]]");
		// A local system with no EPSG code gives null, not an exception.
		assertNull(epsgCode(custom));
		// This engineering system returns a null CRS, so the fixed code the visitor gives it
		// cannot come from the CRS.
		assertEquals(404000, epsgCode(new GTEngineeringCoordinateSystem() {
			public CoordinateReferenceSystem getCoordinateReferenceSystem() { return null; }
			public void accept(Visitor visitor) { ((GTCoordinateSystemVisitor) visitor).visit(this); }
		}));
		NoneCoordinateSystem none = new NoneCoordinateSystem() {
			public void accept(Visitor visitor) { ((CoordinateSystemVisitor) visitor).visit(this); }
		};
		// A "none" system has no CRS, and it also has no EPSG code.
		assertNull(CoordinateReferenceSystemUtils.getCoordinateReferenceSystem(none));
		assertNull(epsgCode(none));
	}

	/**
	 * The "projectedEpsgCoordinateSystems" list decodes every code (minutes), so only its conversion
	 * through BeanProvider is run here: a code GeoTools cannot decode gives null, which the list drops.
	 */
	@Test
	@SuppressWarnings("unchecked")
	void projectedEpsgLists() {
		Set<String> codes = (Set<String>) context.getBean("projectedEpsgCodes");
		// The size of the code set is fixed, so any change to how the set is built shows here.
		assertEquals(5033, codes.size());
		List<EpsgCoordinateSystem> systems = Lists.newArrayList(Iterables.transform(
				List.of("EPSG:32631", "2296", "999999"), EpsgCoordinateSystemUtils.toEpsgCoordinateSystem()));
		assertEquals(32631, systems.get(0).getCode());
		assertTrue(codes.contains("2296"));
		// "2296" is in the set, but the conversion still gives null, since the class comment says
		// GeoTools cannot decode it.
		assertNull(systems.get(1));
		// An unknown code also converts to null, so callers must drop nulls from the result.
		assertNull(systems.get(2));
	}

	@Test
	void unitLabels() {
		GTCoordinateSystemUnitsUtils.initializeCoordinateSystemUnits();
		// After the units are set up, the format gives these registered labels for the two metre
		// multiples.
		assertEquals("chSe(T)", SimpleUnitFormat.getInstance().format(Units.METRE.multiply(20.116756)));
		assertEquals("lk", SimpleUnitFormat.getInstance().format(Units.METRE.multiply(0.201168)));
	}

	@Test
	void forceXY() {
		// The old value is saved so it can be put back after the test.
		String before = System.getProperty("org.geotools.referencing.forceXY");
		ReferencingUtils.forceXYReferencing();
		assertEquals("true", System.getProperty("org.geotools.referencing.forceXY"));
		// left as it was for the other tests of this JVM
		System.getProperties().remove("org.geotools.referencing.forceXY");
		// If the property was not set before, removing it is enough; otherwise the old value is
		// restored.
		if (before != null) {
			System.setProperty("org.geotools.referencing.forceXY", before);
		}
	}
}
