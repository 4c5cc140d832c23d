/*
 * Visitor that captures the well-known text of a GeoTools coordinate system's CRS, read with
 * getWellKnownText after accept; as a prototype bean each instance keeps its own result.
 */
package org.welnoren.geotools.model2.coordinate_system.visitor;

import org.welnoren.geotools.model2.coordinate_system.GTCoordinateSystem;
import org.welnoren.model2.coordinate_system.visitor.WellKnownTextProvider;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("wellKnownTextProvider")
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Profile(value = "geotools")
public class GTWellKnownTextProvider extends GTCoordinateSystemAdapter
		implements WellKnownTextProvider {

	private String wellKnownText;

	@Override
	public void visit(GTCoordinateSystem coordinateSystem) {
		// All three GeoTools subtypes reach this method through the adapter.
		this.wellKnownText = coordinateSystem.getCoordinateReferenceSystem()
				.toWKT();
	}

	public String getWellKnownText() {
		return wellKnownText;
	}

}
