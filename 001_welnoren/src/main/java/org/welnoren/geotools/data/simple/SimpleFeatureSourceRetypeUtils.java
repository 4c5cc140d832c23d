/*
 * Builds a new in-memory feature source with a changed schema. getRenamedFeatureSource composes a
 * type that keeps the input's name, default geometry and CRS. It puts the input's geometry
 * descriptor first, followed by the renamed data descriptors, and passes that type on.
 * getRetypedFeatureSource converts each input feature to the target type and wraps the resulting
 * list with DataUtilities.source. The result is a snapshot: it holds every feature in memory, and
 * later changes to the input store do not appear in it.
 */
package org.welnoren.geotools.data.simple;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.util.List;

import org.welnoren.opengis.feature.simple.SimpleFeatureRetypeUtils;
import org.welnoren.opengis.feature.type.AttributeDescriptorRetypeUtils;
import org.geotools.data.DataUtilities;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleFeatureSourceRetypeUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleFeatureSourceRetypeUtils.class);

    public static SimpleFeatureSource getRenamedFeatureSource(SimpleFeatureSource inputFeatureSource,
                                                              Iterable<String> renamedAttributeNames)
            throws IOException {
        LOGGER.info("Rename FeatureSource '{}' from '{}' with attribute names {}", inputFeatureSource.getName(),
                inputFeatureSource.getSchema(), renamedAttributeNames);
        SimpleFeatureType inputFeatureType = inputFeatureSource.getSchema();
        SimpleFeatureTypeBuilder outputFeatureTypeBuilder = new SimpleFeatureTypeBuilder();
        outputFeatureTypeBuilder.setName(inputFeatureType.getName());
        // The input must have a geometry descriptor. Without one, getGeometryDescriptor returns
        // null and this line throws NullPointerException.
        outputFeatureTypeBuilder.setDefaultGeometry(inputFeatureType.getGeometryDescriptor().getLocalName());
        outputFeatureTypeBuilder.setCRS(inputFeatureType.getCoordinateReferenceSystem());
        // The geometry descriptor is added before any data descriptor, so it becomes the output's
        // first attribute whatever its position in the input.
        outputFeatureTypeBuilder.add(inputFeatureType.getGeometryDescriptor());
        List<AttributeDescriptor> inputAttributeDescriptors =
                ImmutableList.copyOf(SimpleFeatureSourceUtils.getSimpleFeatureSourceDataDescriptors
                        (inputFeatureSource));
        // The renamed descriptors are produced from the input descriptors together with
        // renamedAttributeNames, then appended in list order by addAll below.
        List<AttributeDescriptor> outputAttributeDescriptors =
                ImmutableList.copyOf(AttributeDescriptorRetypeUtils.getRenamedAttributeDescriptors(inputAttributeDescriptors,
                        renamedAttributeNames));
        outputFeatureTypeBuilder.addAll(outputAttributeDescriptors);
        // The built type is the target for every converted feature, so its attribute order decides
        // each output feature's layout.
        SimpleFeatureType outputFeatureType = outputFeatureTypeBuilder.buildFeatureType();
        return getRetypedFeatureSource(inputFeatureSource, outputFeatureType);
    }

    /**
     * Any outputFeatureType can be passed. Each feature is mapped by
     * SimpleFeatureRetypeUtils.toRetypedFeature, and the whole input is read before this method
     * returns.
     */
    public static SimpleFeatureSource getRetypedFeatureSource(SimpleFeatureSource inputFeatureSource,
                                                              SimpleFeatureType outputFeatureType) throws IOException {
        LOGGER.info("ReType FeatureSource '{}' from '{}' to '{}'", inputFeatureSource.getName(),
                inputFeatureSource.getSchema(), outputFeatureType);
        // Convert simple features
        SimpleFeatureCollection inputFeatureCollection = inputFeatureSource.getFeatures();
        SimpleFeatureIterator featureIterator = inputFeatureCollection.features();
        // Iterables.transform is lazy, so copyOf must run the conversion now, before the iterator
        // is closed below, whether the conversion succeeds or throws.
        List<SimpleFeature> outputFeatures;
        try {
            outputFeatures = ImmutableList.copyOf(Iterables
                    .transform(SimpleFeatureIteratorUtils.getSimpleFeatureIterable(featureIterator),
                            SimpleFeatureRetypeUtils.toRetypedFeature(outputFeatureType)));
        } finally {
            featureIterator.close();
        }
        // The immutable list becomes the collection's backing store, and DataUtilities.source
        // wraps that collection as a feature source.
        SimpleFeatureCollection outputFeatureCollection = new ListFeatureCollection(outputFeatureType, outputFeatures);
        return DataUtilities.source(outputFeatureCollection);
    }

}
