/*
 * Spring configuration that, under the geotools profile, exposes the EPSG codes the GeoTools EPSG
 * authority factory lists as projected CRSs. It also exposes an immutable list of EPSG coordinate
 * system model objects built from those codes. Both beans are lazy, so the factory is queried only
 * when a bean is first requested.
 */
package org.welnoren.geotools.model2.coordinate_system.projected;

import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Set;

import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystem;
import org.welnoren.model2.coordinate_system.epsg.EpsgCoordinateSystemUtils;
import org.geotools.referencing.ReferencingFactoryFinder;
import org.geotools.util.factory.FactoryRegistryException;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CRSAuthorityFactory;
import org.opengis.referencing.crs.ProjectedCRS;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Profile;
import org.util.spring.BeanProvider;

@Configuration
@Import(BeanProvider.class)
public class ProjectedCoordinateSystemUtils {

	@Bean(name = "projectedEpsgCodes")
	@Lazy
	@Profile("geotools")
	public static Set<String> getProjectedEpsgCodes()
			throws FactoryRegistryException, FactoryException {
		// A null hints argument lets the finder choose its default EPSG factory; if none is found,
		// FactoryRegistryException is thrown.
		CRSAuthorityFactory crsFactory = ReferencingFactoryFinder
				.getCRSAuthorityFactory("EPSG", null);
		return crsFactory.getAuthorityCodes(ProjectedCRS.class);
	}

	@Bean(name = "projectedEpsgCoordinateSystems")
	@Lazy
	@Profile("geotools")
	public static List<EpsgCoordinateSystem> getProjectedEpsgCoordinateSystems()
			throws FactoryRegistryException, FactoryException {
		// The static method is called directly, so the codes are fetched from the factory again
		// rather than reusing the bean. The transform is lazy and runs during copyOf. Codes the
		// converter maps to null are filtered out first, because ImmutableList.copyOf rejects null
		// elements.
		return ImmutableList.copyOf(Iterables.filter(Iterables.transform(
				getProjectedEpsgCodes(),
				EpsgCoordinateSystemUtils.toEpsgCoordinateSystem()),
				Predicates.notNull()));
	}

}
