/*
 * Pairs of this kind fill both lists of a NeighborhoodMap.
 */
package org.welnoren.model2.algorithm.zoning.neighborhood;

import org.welnoren.model2.algorithm.zoning.zone.Zone;

/**
 * Two neighbouring zones.
 */
public interface ZoneNeighbor {

	Zone getZone1();

	Zone getZone2();

}
