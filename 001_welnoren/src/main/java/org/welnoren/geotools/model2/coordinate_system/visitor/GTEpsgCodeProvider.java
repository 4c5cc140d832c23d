/*
 * Visitor that works out an EPSG code for a coordinate system. EPSG model objects report their own
 * code, and engineering systems get a fixed code. Any other GeoTools system is looked up from its
 * CRS. As a prototype bean, each instance holds only the result of its own visits.
 */
package org.welnoren.geotools.model2.coordinate_system.visitor;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.engineering.GTEngineeringCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.epsg.GTEpsgCoordinateSystem;
import org.welnoren.model2.coordinate_system.visitor.EpsgCodeProvider;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("epsgCodeProvider")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile(value = "geotools")
public class GTEpsgCodeProvider extends GTCoordinateSystemAdapter implements
		EpsgCodeProvider {

	private Integer epsgCode = null;

	@Override
	public void visit(GTCoordinateSystem coordinateSystem) {
		try {
			// Passing false skips the full scan of the database, so only a quick match is tried;
			// when nothing matches, the lookup returns null.
			this.epsgCode = CRS.lookupEpsgCode(
					coordinateSystem.getCoordinateReferenceSystem(), false);
		} catch (FactoryException exception) {
			// A factory failure is treated like no match: the code is left null instead of the
			// exception propagating.
			this.epsgCode = null;
		}
	}

	@Override
	public void visit(
			GTEngineeringCoordinateSystem engineeringCoordinateSystem) {
		// Fixed code used for engineering coordinate systems
		epsgCode = 404000;
	}

	@Override
	public void visit(GTEpsgCoordinateSystem epsgCoordinateSystem) {
		this.epsgCode = epsgCoordinateSystem.getCode();
	}

	/**
	 * Null before any visit, or when no code was found.
	 */
	public Integer getEpsgCode() {
		return this.epsgCode;
	}

}
