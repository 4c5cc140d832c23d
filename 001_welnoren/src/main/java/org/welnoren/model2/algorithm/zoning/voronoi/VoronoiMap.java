/*
 * Gives every Voronoi cell of the map as an Iterable.
 */
package org.welnoren.model2.algorithm.zoning.voronoi;

public interface VoronoiMap {

	Iterable<VoronoiZone> getVoronoiZones();

}
