package org.welnoren.geotools.data.simple;

import lombok.SneakyThrows;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.util.io.FileExporter;

/**
 * Abstract base for file exporters of a single SimpleFeatureSource. It hands subclasses the
 * source, its schema, its coordinate reference system and its features, all read straight from the
 * source on each call.
 */
public abstract class SimpleFeatureSourceExporter implements FileExporter {

    private final SimpleFeatureSource simpleFeatureSource;

    public SimpleFeatureSourceExporter(SimpleFeatureSource simpleFeatureSource) {
        this.simpleFeatureSource = simpleFeatureSource;
    }

    public CoordinateReferenceSystem getCoordinateReferenceSystem() {
        return getSchema().getCoordinateReferenceSystem();
    }

    @SneakyThrows
    public SimpleFeatureCollection getFeatures() {
        return simpleFeatureSource.getFeatures();
    }

    public SimpleFeatureType getSchema() {
        return simpleFeatureSource.getSchema();
    }

    public SimpleFeatureSource getSimplefeatureSource() {
        return simpleFeatureSource;
    }

}
