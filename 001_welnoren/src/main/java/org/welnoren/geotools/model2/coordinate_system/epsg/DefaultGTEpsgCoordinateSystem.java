package org.welnoren.geotools.model2.coordinate_system.epsg;

import lombok.Getter;
import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.StringUtils;
import org.welnoren.geotools.model2.coordinate_system.AbstractGTCoordinateSystem;
import org.welnoren.geotools.model2.coordinate_system.visitor.GTCoordinateSystemVisitor;
import org.welnoren.model2.coordinate_system.visitor.CoordinateSystemVisitor;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype-scoped, so every lookup of "epsgCoordinateSystem" yields a new instance; only
 * registered under the "geotools" profile.
 */
@Component("epsgCoordinateSystem")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile(value = "geotools")
public class DefaultGTEpsgCoordinateSystem extends AbstractGTCoordinateSystem implements
		GTEpsgCoordinateSystem {

	@Getter
	private final Integer code;

	/**
	 * Takes the code as "n" or "EPSG:n"; a FactoryException propagates unchanged when the EPSG
	 * database does not know it.
	 */
	public DefaultGTEpsgCoordinateSystem(String code) throws FactoryException {
		// The prefix is removed and then added back, so "n" and "EPSG:n" decode alike. Decoding
		// runs first, so an unknown code fails before the number is parsed.
		super(CRS.decode("EPSG:" + StringUtils.removeStart(code, "EPSG:")));
		// Text that is not a number fails here with NumberFormatException.
		this.code = Integer.valueOf(StringUtils.removeStart(code, "EPSG:"));
	}

	@Override
	public void accept(Visitor visitor) {
		// The most specific interface is tested first, so a visitor that implements both gets the
		// geotools overload.
		if (visitor instanceof GTCoordinateSystemVisitor) {
			((GTCoordinateSystemVisitor) visitor).visit(this);
		} else if (visitor instanceof CoordinateSystemVisitor) {
			((CoordinateSystemVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

}
