/*
 * Exposes the x and y extremes of a GeoTools ReferencedEnvelope through the BoundingBox interface,
 * taking the envelope either directly or from a feature source's bounds.
 */
package org.welnoren.geotools.model2.geometry.bbox;

import java.io.IOException;

import org.welnoren.model2.geometry.bbox.BoundingBox;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;

public class GTBoundingBox implements BoundingBox {

    private final ReferencedEnvelope referencedEnvelope;

    public GTBoundingBox(SimpleFeatureSource simpleFeatureSource)
            throws IOException {
        // An IOException thrown while the source computes its bounds propagates to the caller.
        this(simpleFeatureSource.getBounds());
    }

    /**
     * Each getter reads the stored envelope on every call, so the values follow that envelope.
     */
    public double getXMax() {
        return referencedEnvelope.getMaxX();
    }

    public double getXMin() {
        return referencedEnvelope.getMinX();
    }

    public double getYMax() {
        return referencedEnvelope.getMaxY();
    }

    public double getYMin() {
        return referencedEnvelope.getMinY();
    }

    public GTBoundingBox(ReferencedEnvelope referencedEnvelope) {
        super();
        this.referencedEnvelope = referencedEnvelope;
    }

}
