/*
 * Registers extra unit labels on the shared SimpleUnitFormat instance, so that parsing and
 * formatting recognise these scaled multiples of the metre, plus the US survey foot. The labels
 * live in that global instance. This method must therefore run before any text using them is
 * parsed, and every user of the instance sees the new labels.
 */
package org.welnoren.geotools.model2.coordinate_system.units;

import systems.uom.common.USCustomary;

import tech.units.indriya.format.SimpleUnitFormat;
import tech.units.indriya.unit.Units;

public class GTCoordinateSystemUnitsUtils {
	public static void initializeCoordinateSystemUnits() {
		// Each entry builds a metre-scaled unit from a fixed factor and binds it to the label
		// beside it; the factor and label must stay paired.
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.201166195164),
				"lkCla");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.3047997101815088),
				"ftGC");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.3047972654),
				"ftCla");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.201168), "lk");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(20.116756), "chSe(T)");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.9143985307444408),
				"ydInd");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(20.116782494375872),
				"chBnB");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.9143984146160287),
				"ydSe");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(1.0000135965), "GLM");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(20.116765121552632),
				"chSe");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.3047994715386762),
				"ftSe");
		SimpleUnitFormat.getInstance().label(Units.METRE.multiply(0.9143917962),
				"yd[Cla]");
		// This label is bound to a library-provided unit instead of a metre multiple.
		SimpleUnitFormat.getInstance().label(USCustomary.FOOT_SURVEY, "ftUS");
	}
}
