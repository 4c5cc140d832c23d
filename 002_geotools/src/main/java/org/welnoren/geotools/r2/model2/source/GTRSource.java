/*
 * Combines the GeoTools and R source contracts into one type with no members of its own.
 */
package org.welnoren.geotools.r2.model2.source;

import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.r2.model2.source.RSource;

public interface GTRSource extends GTSource, RSource {

}
