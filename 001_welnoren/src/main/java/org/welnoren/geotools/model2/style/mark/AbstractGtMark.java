/*
 * Base for GeoTools marks that stores the GeoTools mark name and derives equality and hash codes
 * by reflection over fields.
 */
package org.welnoren.geotools.model2.style.mark;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;

public abstract class AbstractGtMark implements GtMark {

    private final String gtName;

    @Override
    public boolean equals(Object obj) {
        return WelnorenEqualsBuilder.welnorenReflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        // Uses reflection over all fields, so a field added in a subclass also changes the hash.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public AbstractGtMark(String gtName) {
        super();
        this.gtName = gtName;
    }

    @Override
    public String getGtName() {
        return gtName;
    }

}
