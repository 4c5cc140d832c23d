/*
 * Wraps a GeoTools coordinate reference system as the generic coordinate system model object. It
 * can be built from an existing CRS or by parsing well-known text. Visitors are sent to the most
 * specific visit overload their type supports. As a prototype bean under the geotools profile,
 * each lookup yields a new instance.
 */
package org.welnoren.geotools.model2.coordinate_system.generic;

import net.sf.jga.fn.Visitor;

import org.welnoren.geotools.model2.coordinate_system.AbstractGTCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.visitor.GTCoordinateSystemVisitor;
import org.welnoren.model2.coordinate_system.visitor.CoordinateSystemVisitor;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("genericCoordinateSystem")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile(value = "geotools")
public class DefaultGTGenericCoordinateSystem extends AbstractGTCoordinateSystem implements
		GTGenericCoordinateSystem {

	public DefaultGTGenericCoordinateSystem(
			CoordinateReferenceSystem coordinateReferenceSystem) {
		super(coordinateReferenceSystem);
	}

	public DefaultGTGenericCoordinateSystem(String wellKnownText)
			throws FactoryException {
		// CRS.parseWKT throws FactoryException on text it cannot parse; the exception reaches the
		// caller and no instance is built.
		this(CRS.parseWKT(wellKnownText));
	}

	@Override
	public void accept(Visitor visitor) {
		// The GeoTools visitor is tested first because it extends CoordinateSystemVisitor;
		// reversing the two checks would send GeoTools visitors to the less specific overload.
		if (visitor instanceof GTCoordinateSystemVisitor) {
			((GTCoordinateSystemVisitor) visitor).visit(this);
		} else if (visitor instanceof CoordinateSystemVisitor) {
			((CoordinateSystemVisitor) visitor).visit(this);
		} else {
			// Any other visitor gets the plain untyped visit call.
			visitor.visit(this);
		}
	}

}
