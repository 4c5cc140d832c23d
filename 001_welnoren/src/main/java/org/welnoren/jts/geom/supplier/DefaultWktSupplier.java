/*
 * Visitor that records the WKT text of the last GeoTools geometry it visits and hands it out
 * through get, which returns null until a geometry has been visited.
 */
package org.welnoren.jts.geom.supplier;

import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryAdapter;
import org.welnoren.model2.geometry.supplier.WktSupplier;
import org.locationtech.jts.io.WKTWriter;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope gives each injection its own instance, since the stored text is per-visit state.
 */
@Component("wktSupplier")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile("geotools")
public class DefaultWktSupplier extends GTGeometryAdapter implements
		WktSupplier {

	private String wkt;

	@Override
	public String get() {
		return wkt;
	}

	@Override
	protected void visit(GTGeometry geometry) {
		wkt = new WKTWriter().write(geometry.getJTSGeometry());
	}
}
