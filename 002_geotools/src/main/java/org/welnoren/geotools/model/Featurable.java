package org.welnoren.geotools.model;

/**
 * A layer with features that GeoTools can read, through LayerFeatureSourceCache.
 */
public interface Featurable extends org.welnoren.model.Featurable {

}
