package org.welnoren.geotools.model2.source;

import org.welnoren.model2.source.Source;

/**
 * Source backed by GeoTools objects.
 */
public interface GTSource extends Source {

}
