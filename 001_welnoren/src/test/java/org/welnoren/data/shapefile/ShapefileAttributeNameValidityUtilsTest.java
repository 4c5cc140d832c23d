/*
 * Checks the DBF field name rules on whole lists of names, and the repair that turns an invalid
 * list into a valid list of the same length and order.
 */
package org.welnoren.data.shapefile;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.data.shapefile.ShapefileAttributeNameValidityUtils.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class ShapefileAttributeNameValidityUtilsTest {

	@Test
	void dbfFieldNameRules() {
		// Ten characters is the longest name that passes, and letters, digits and underscores are
		// all accepted after a first letter.
		assertTrue(isValidShapefileAttributeNames(List.of("a", "A_1", "abcdefghij")));
		for (List<String> names : List.of(List.of("abcdefghijk"), List.of("1a"), List.of("_a"), List.of("a-b"),
				List.of("é"), List.of(""), List.of("id", "ID"))) {
			// Passing the list's text as the message shows which of the rejected lists failed.
			assertFalse(isValidShapefileAttributeNames(names), names.toString());
		}
	}

	@Test
	void invalidNamesRepairedInPlaceValidOnesKept() {
		List<String> names = List.of("a b", "1a", "abcdefghijkl", "abcdefghijXY", "id", "ID", "a_b");
		List<String> valid = getValidShapefileAttributeNames(names);
		// The repairs expected here: a space becomes an underscore, a leading digit gets an A in
		// front, and a long name is cut to ten characters. Any clash, even one in case only, gets
		// a digit, so "abcdefghijXY" becomes "abcdefghi1" and still fits in ten.
		assertEquals(List.of("a_b1", "A1a", "abcdefghij", "abcdefghi1", "id", "ID1", "a_b"), valid);
		assertTrue(isValidShapefileAttributeNames(valid));
		// A list that is already valid comes back with the same names.
		assertEquals(List.of("x", "Y"), getValidShapefileAttributeNames(List.of("x", "Y")));
	}

}
