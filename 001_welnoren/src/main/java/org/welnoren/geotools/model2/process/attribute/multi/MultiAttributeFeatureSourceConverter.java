/*
 * Works as a one-way value converter. When the subject ValueModel holds the chosen attributes, a
 * query projecting the geometry column plus those attributes is run against the source's cached
 * layer feature source. The restricted feature source is then turned into a
 * FeaturePoint2DoubleVector, and writing a value back throws UnsupportedOperationException.
 */
package org.welnoren.geotools.model2.process.attribute.multi;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.jgoodies.binding.value.ValueModel;

import java.util.List;

import lombok.SneakyThrows;

import org.welnoren.data.FeaturePoint2DoubleVector;
import org.welnoren.geotools.data.FeaturePoint2DoubleVectorUtils;
import org.welnoren.geotools.data.simple.LayerFeatureSourceCache;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.model.Featurable;
import org.welnoren.model2.attribute.Attribute;
import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureSource;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;
import org.util.object.NamedUtils;

/**
 * Converts the selected attributes into a FeaturePoint2DoubleVector. The
 * underlying SimpleFeatureSource is built from the whole layer feature source
 * of the source.
 *
 */
public class MultiAttributeFeatureSourceConverter extends
        AbstractNewValueConverter {

    /**
     * The source is used as the lookup key into LayerFeatureSourceCache on every conversion.
     */
    private final Featurable source;

    public MultiAttributeFeatureSourceConverter(ValueModel subject,
            Featurable source) {
        super(subject);
        this.source = source;
    }

    private FeaturePoint2DoubleVector convertFromAttributes(
            Iterable<Attribute> attributes) {
        return FeaturePoint2DoubleVectorUtils.featurePoint2DoubleVector(getFeatureSourceAttributes(
                LayerFeatureSourceCache.getLayerFeatureSource(source),
                attributes));
    }

    @Override
    public FeaturePoint2DoubleVector convertFromSubject(Object subjectValue) {
        // The subject value must be an Iterable of Attribute, and any value that is not an
        // Iterable fails this cast.
        return convertFromAttributes((Iterable<Attribute>) subjectValue);
    }

    /**
     * SneakyThrows rethrows checked exceptions from building the query source without declaring
     * them.
     */
    @SneakyThrows
    private SimpleFeatureSource getFeatureSourceAttributes(
            SimpleFeatureSource featureSource, Iterable<Attribute> attributes) {
        Query queryAttributes = getQueryAttributes(featureSource, attributes);
        return SimpleFeatureSourceUtils.getFeatureSourceQuery(featureSource,
                queryAttributes);
    }

    private List<String> getPropertyNames(SimpleFeatureSource featureSource,
            Iterable<Attribute> attributes) {
        // The geometry name comes first, followed by the attribute names in iteration order. For
        // example, geometry "the_geom" with attributes A and B gives ["the_geom", "A", "B"], and
        // Guava's copyOf rejects any null name.
        return ImmutableList
                .copyOf(Iterables.concat(ImmutableList
                        .of(SimpleFeatureSourceUtils
                                .getFeatureSourceGeometryName(featureSource)),
                        NamedUtils.toNames(attributes)));
    }

    private Query getQueryAttributes(SimpleFeatureSource featureSource,
            Iterable<Attribute> attributes) {
        // The query carries no filter, so every feature is kept and only the columns are narrowed.
        Query query = new Query(
                SimpleFeatureSourceUtils
                        .getFeatureSourceTypeName(featureSource));
        query.setPropertyNames(getPropertyNames(featureSource, attributes));
        return query;
    }

    /**
     * Values only flow from the subject to this model, so setting a value is refused.
     */
    public void setValue(Object newValue) {
        throw new UnsupportedOperationException();
    }

}
