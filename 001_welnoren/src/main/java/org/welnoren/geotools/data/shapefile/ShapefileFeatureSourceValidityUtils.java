/*
 * Checks whether a feature source's data attribute names can be used as shapefile field names and,
 * if they cannot, gives back a copy of the source with corrected names. The Spring bean unwraps a
 * model FeatureSource into a GeoTools SimpleFeatureSource, runs the check through the overload,
 * and wraps the result in a DefaultGTFeatureSource. The overload does the real work: it reads the
 * data descriptors, tests their names, and either returns its input untouched or delegates to
 * SimpleFeatureSourceRetypeUtils for a renamed in-memory copy.
 */
package org.welnoren.geotools.data.shapefile;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

import org.welnoren.data.shapefile.ShapefileAttributeNameValidityUtils;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceRetypeUtils;
import org.welnoren.geotools.data.simple.SimpleFeatureSourceUtils;
import org.welnoren.geotools.model2.feature.source.DefaultGTFeatureSource;
import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.opengis.feature.type.AttributeDescriptorUtils;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.type.AttributeDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;

@Configuration
public class ShapefileFeatureSourceValidityUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(ShapefileFeatureSourceValidityUtils.class);

	/**
	 * Prototype scope makes Spring build a new wrapper on every lookup, and the bean exists only
	 * when the "geotools" profile is active.
	 */
	@Bean(name = "validShapefileFeatureSource")
	@Scope("prototype")
	@Profile("geotools")
	public static FeatureSource getValidShapefileFeatureSource(FeatureSource featureSource)
			throws IOException {
		SimpleFeatureSource simpleFeatureSource =
				SimpleFeatureSourceUtils.getSimpleFeatureSource(featureSource);
		SimpleFeatureSource validSimpleFeatureSource =
				getValidShapefileFeatureSource(simpleFeatureSource);
		return new DefaultGTFeatureSource(validSimpleFeatureSource);
	}

	/**
	 * If the names pass, the very same source instance comes back. If they fail, the result is a
	 * new source whose features are all loaded into memory, no longer tied to the input's store.
	 */
	public static SimpleFeatureSource getValidShapefileFeatureSource(SimpleFeatureSource
	                                                                 featureSource)
			throws IOException {
		// ImmutableList.copyOf throws NullPointerException on any null element, so a null
		// descriptor or null name stops the check here.
		List<AttributeDescriptor> attributeDescriptors =
				ImmutableList.copyOf(SimpleFeatureSourceUtils.getSimpleFeatureSourceDataDescriptors(featureSource));
		List<String> attributeNames =
				ImmutableList.copyOf(AttributeDescriptorUtils.getAttributeNames(attributeDescriptors));
		if (!ShapefileAttributeNameValidityUtils.isValidShapefileAttributeNames(attributeNames)) {
			LOGGER.warn("Invalid attribute names {} in feature source '{}'", attributeNames,
					featureSource.getSchema());
			// The corrected names come from the same ordered list that failed the check. The
			// rename step then reads the data descriptors from featureSource again.
			List<String> validShapefileAttributeNames =
					ImmutableList.copyOf(ShapefileAttributeNameValidityUtils.getValidShapefileAttributeNames(attributeNames));
			return SimpleFeatureSourceRetypeUtils.getRenamedFeatureSource(featureSource, validShapefileAttributeNames);
		} else {
			return featureSource;
		}
	}

}
