package org.welnoren.data.shapefile;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * DBF field name rules: at most 10 characters among letters, digits and '_', a letter first,
 * unique ignoring case.
 */
public class ShapefileAttributeNameValidityUtils {

	private static final int MAX_LENGTH = 10;

	/**
	 * The first letter plus {0,9} caps a match at MAX_LENGTH characters.
	 */
	private static final Pattern VALID_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,9}");

	/**
	 * Keeps the valid names, first case-insensitive occurrence only, as they are. Every other name
	 * gets its invalid characters replaced by '_', an 'A' in front when it does not start with a
	 * letter, the first 10 characters, and a numeric suffix while it clashes with another name.
	 */
	public static List<String> getValidShapefileAttributeNames(List<String> attributeNames) {
		// Valid names are reserved, upper-cased, before renaming starts, so no generated name
		// takes one, even one appearing later.
		Set<String> keptNames = Sets.newHashSet();
		for (String attributeName : attributeNames) {
			if (VALID_NAME.matcher(attributeName).matches()) {
				keptNames.add(attributeName.toUpperCase());
			}
		}
		Set<String> usedNames = Sets.newHashSet();
		List<String> validNames = Lists.newArrayList();
		for (String attributeName : attributeNames) {
			String validName = attributeName;
			// A valid name is kept only at its first case-insensitive occurrence. A later
			// duplicate is renamed.
			if (!VALID_NAME.matcher(attributeName).matches() || !usedNames.add(attributeName.toUpperCase())) {
				String baseName = attributeName.replaceAll("[^A-Za-z0-9_]", "_");
				// E.g. "2nd value" becomes "2nd_value", then "A2nd_value", which is exactly 10
				// characters.
				baseName = StringUtils.left(baseName.matches("[A-Za-z].*") ? baseName : "A" + baseName, MAX_LENGTH);
				validName = baseName;
				for (int suffix = 1; keptNames.contains(validName.toUpperCase())
						|| !usedNames.add(validName.toUpperCase()); suffix++) {
					// E.g. base "POPULATION" becomes "POPULATIO1", then "POPULATIO2". Suffix 10
					// keeps only 8 characters: "POPULATI10".
					validName = StringUtils.left(baseName, MAX_LENGTH - String.valueOf(suffix).length()) + suffix;
				}
			}
			validNames.add(validName);
		}
		return validNames;
	}

	public static boolean isValidShapefileAttributeNames(List<String> attributeNames) {
		Set<String> upperCaseNames = Sets.newHashSet();
		for (String attributeName : attributeNames) {
			if (!VALID_NAME.matcher(attributeName).matches() || !upperCaseNames.add(attributeName.toUpperCase())) {
				return false;
			}
		}
		return true;
	}

}
