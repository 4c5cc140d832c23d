package org.welnoren.model2.coordinate_system.epsg;

import com.google.common.base.Function;

import org.util.spring.BeanProvider;

public class EpsgCoordinateSystemUtils {

	/**
	 * Maps an EPSG code to a new "epsgCoordinateSystem" bean; a code that cannot be made into one
	 * gives null.
	 */
	public static Function<String, EpsgCoordinateSystem> toEpsgCoordinateSystem() {
		return new Function<String, EpsgCoordinateSystem>() {
			@Override
			public EpsgCoordinateSystem apply(String code) {
				try {
					// Every RuntimeException from the lookup gives null, so callers must drop
					// nulls, for instance with Predicates.notNull.
					return (EpsgCoordinateSystem) BeanProvider.getBean("epsgCoordinateSystem", code);
				} catch (RuntimeException exception) {
					return null;
				}
			}
		};
	}
}
