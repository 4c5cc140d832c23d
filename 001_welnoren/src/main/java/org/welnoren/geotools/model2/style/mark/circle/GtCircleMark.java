package org.welnoren.geotools.model2.style.mark.circle;

import org.welnoren.geotools.model2.style.mark.GtMark;
import org.welnoren.model2.style.mark.circle.CircleMark;

/**
 * GeoTools toolkit dependent {@link CircleMark}.
 */
public interface GtCircleMark extends GtMark, CircleMark {
}
