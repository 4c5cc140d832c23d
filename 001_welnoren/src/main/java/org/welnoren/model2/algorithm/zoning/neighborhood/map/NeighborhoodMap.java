package org.welnoren.model2.algorithm.zoning.neighborhood.map;

import java.util.List;

import org.welnoren.model2.algorithm.zoning.neighborhood.ZoneNeighbor;

/**
 * The neighbour pairs of a zoning: the plain ones and the filtered ones.
 */
public interface NeighborhoodMap {

	List<ZoneNeighbor> getZoneNeighbors();

	List<ZoneNeighbor> getFilteredZoneNeighbors();

}
