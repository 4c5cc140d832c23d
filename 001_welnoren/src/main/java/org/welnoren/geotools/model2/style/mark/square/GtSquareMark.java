package org.welnoren.geotools.model2.style.mark.square;

import org.welnoren.geotools.model2.style.mark.GtMark;
import org.welnoren.model2.style.mark.square.SquareMark;

/**
 * GeoTools toolkit dependent {@link SquareMark}.
 */
public interface GtSquareMark extends GtMark, SquareMark {
}
