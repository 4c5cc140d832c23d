/*
 * Opens a shapefile from a file or URL and hands the resulting GeoTools feature source to the base
 * feature-source class. Before the source is built, a charset read from a .cpg sidecar is applied
 * when one exists. When any attribute name fails validation, the attributes are renamed to valid
 * names. If building fails, the opened data store is disposed and the exception is rethrown.
 * Visitors are dispatched by the most specific visitor type they implement.
 */
package org.welnoren.geotools.model2.feature.source.shapefile;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.welnoren.geotools.data.shapefile.cpg.CpgFileUtils;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceRetypeUtils;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.model2.attribute.name.AttributeNameMatchingUtils;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.model2.feature.source.shapefile.ShapefileSource;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.opengis.feature.type.AttributeDescriptorUtils;
import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFinder;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.type.AttributeDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.util.cloning.ClonerUtils;

/**
 * Prototype scope gives each bean lookup a new instance, and the bean exists only when the
 * "geotools" profile is active.
 */
@Component("shapefileSource")
@Scope("prototype")
@Profile("geotools")
public final class GTShapefileSource extends AbstractGTFeatureSource
        implements ShapefileSource {

    private final URL url;

    private static final Logger LOGGER = LoggerFactory
            .getLogger(GTShapefileSource.class);

    /**
     * Going through toURI escapes characters such as spaces before the URL is made, and a
     * MalformedURLException surfaces as the declared IOException.
     */
    public GTShapefileSource(File file) throws IOException {
        this(file.toURI().toURL());
    }

    public GTShapefileSource(URL url) throws IOException {
        // The feature source comes from a static helper because the super call must be the
        // constructor's first statement, so the url field can only be set after it.
        super(getShapefileSimpleFeatureSource(url));
        this.url = url;
    }

    private static SimpleFeatureSource getShapefileSimpleFeatureSource(URL url)
            throws IOException {

        FileDataStore dataStore = FileDataStoreFinder.getDataStore(url);

        // No factory serves the URL, e.g. a path that is not a shapefile
        if (dataStore == null) {
            throw new IOException(String.format("No data store for '%s'", url));
        }

        try {
            // Only a ShapefileDataStore offers setCharset, so any other store returned by the
            // finder is read with its default charset.
            if (dataStore instanceof ShapefileDataStore) {
                ShapefileDataStore shapefileDataStore = (ShapefileDataStore) dataStore;
                if (CpgFileUtils.isCpgFileExists(url)) {
                    Charset cpgCharset = CpgFileUtils.getCpgCharset(url);
                    LOGGER.info("Setting charset '{}' to read Shapefile '{}'",
                            cpgCharset, url);
                    // The charset has to be set before getFeatureSource below, so that attribute
                    // text is decoded with it.
                    shapefileDataStore.setCharset(cpgCharset);
                }
            }

            SimpleFeatureSource simpleFeatureSource = dataStore.getFeatureSource();

            // Check attribute names for invalid ones
            List<AttributeDescriptor> attributeDescriptors = ImmutableList.copyOf(SimpleFeatureSourceUtils.getSimpleFeatureSourceDataDescriptors(simpleFeatureSource));
            // The names come from the data descriptors in schema order, and the copy keeps them as
            // a fixed snapshot for validation and logging.
            List<String> attributeNames = ImmutableList.copyOf(AttributeDescriptorUtils.getAttributeNames(attributeDescriptors));
            // If there is some invalid ones...
            if (!AttributeNameMatchingUtils.isValidAttributeNames(attributeNames)) {
                LOGGER.warn("Invalid attribute names {} in Shapefile '{}'", attributeNames, url);
                // When any name is invalid, a renamed view of the source is returned in place of
                // the original one.
                List<String> validAttributeNames = ImmutableList.copyOf(AttributeNameMatchingUtils.getValidAttributeNames(attributeNames));
                return SimpleFeatureSourceRetypeUtils.getRenamedFeatureSource(simpleFeatureSource, 
                        validAttributeNames);
            }

            return simpleFeatureSource;
        } catch (IOException | RuntimeException e) {
            // The store opened above is released when no source can be built from it.
            dataStore.dispose();
            // The multi-catch rethrow keeps the original exception type, so callers still see the
            // IOException or runtime failure.
            throw e;
        }

    }

    @Override
    public void accept(Visitor visitor) {
        // GTSourceVisitor is checked first, so a visitor implementing both interfaces gets the
        // GeoTools overload. The cast to ShapefileSource selects the shapefile overload of
        // SourceVisitor, and any other visitor gets the generic visit.
        if (visitor instanceof GTSourceVisitor) {
            ((GTSourceVisitor) visitor).visit(this);
        } else if (visitor instanceof SourceVisitor) {
            ((SourceVisitor) visitor).visit((ShapefileSource) this);
        } else {
            visitor.visit(this);
        }

    }

    @Override
    public GTShapefileSource clone() {
        // The copy is a deep clone of the whole object graph, including the wrapped feature
        // source.
        return (GTShapefileSource) ClonerUtils.deepClone(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Reflection compares every non-static, non-transient field, superclass fields included,
        // and gives false for null or an unrelated class.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public URL getURL() {
        return url;
    }

    private static boolean hasInteriorRings(Polygon polygon) {
        return polygon.getNumInteriorRing() != 0;
    }
}
