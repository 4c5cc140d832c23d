package org.welnoren.geotools.model2.style.mark;

import org.welnoren.model2.style.mark.Mark;

/**
 * GeoTools toolkit dependent {@link Mark}.
 */
public interface GtMark extends Mark {

    /**
     * Gets GeoTools name, part of GeoTools, like "Circle" or "Square".
     */
    public String getGtName();
}
