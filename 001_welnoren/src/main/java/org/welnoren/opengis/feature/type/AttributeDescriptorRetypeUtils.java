/*
 * Renames GeoTools attribute descriptors. Each descriptor seeds an AttributeTypeBuilder, which
 * copies its settings, and buildDescriptor makes a new descriptor under the new name. The list
 * form zips descriptors with names and collects the renamed ones into an immutable list.
 */
package org.welnoren.opengis.feature.type;

import com.google.common.collect.ImmutableList;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.util.List;

import org.geotools.feature.AttributeTypeBuilder;
import org.opengis.feature.type.AttributeDescriptor;

public class AttributeDescriptorRetypeUtils {

	private static AttributeDescriptor getRenamedAttributeDescriptor(
			AttributeDescriptor attributeDescriptor, String newName) {
		AttributeTypeBuilder attributeTypeBuilder = new AttributeTypeBuilder();
		attributeTypeBuilder.init(attributeDescriptor);
		return attributeTypeBuilder.buildDescriptor(newName);
	}

	/**
	 * Descriptors and names are paired by position and the order is kept; the result stops at the
	 * shorter of the two.
	 */
	public static List<AttributeDescriptor> getRenamedAttributeDescriptors(
			List<AttributeDescriptor> attributeDescriptors,
			Iterable<String> newNames) {
		ImmutableList.Builder<AttributeDescriptor> renamedAttributeDescriptors = ImmutableList
				.builder();
		// With three descriptors and two names, only the first two are renamed, and the third is
		// left out of the result.
		for (Pair<AttributeDescriptor, String> pair : IterUtil.zip(
				attributeDescriptors, newNames)) {
			renamedAttributeDescriptors.add(getRenamedAttributeDescriptor(
					pair.first(), pair.second()));
		}
		return renamedAttributeDescriptors.build();
	}

}
