package org.welnoren.geotools.data.simple;

import lombok.SneakyThrows;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.util.io.FileExporter;

/**
 * Holds the source to export. The FileExporter work itself is left to subclasses.
 */
public abstract class SimpleFeatureSourceExporter implements FileExporter {

    private final SimpleFeatureSource simplefeatureSource;

    public SimpleFeatureSourceExporter(SimpleFeatureSource simplefeatureSource) {
        this.simplefeatureSource = simplefeatureSource;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return getSchema().getCoordinateReferenceSystem();
    }

    /**
     * The IOException from getFeatures escapes undeclared.
     */
    @SneakyThrows
    public SimpleFeatureCollection getFeatures() {
        return simplefeatureSource.getFeatures();
    }

    public SimpleFeatureType getSchema() {
        return simplefeatureSource.getSchema();
    }

    public SimpleFeatureSource getSimplefeatureSource() {
        return simplefeatureSource;
    }

}
