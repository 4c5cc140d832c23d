package org.welnoren.model2.algorithm.zoning.zone;

import java.util.List;

import org.welnoren.model2.algorithm.zoning.voronoi.VoronoiZone;

/**
 * A zone of a zoning, made of Voronoi zones.
 */
public interface Zone {

	List<VoronoiZone> getVoronoiZones();

}
