/*
 * Derives GeoTools value categories from the per-column value ranges of an R data frame, computing
 * all ranges in one R call.
 */
package org.welnoren.geotools.r2.packages.sp.spatial.raster;

import static java.lang.String.format;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.geotools.coverage.Category;
import org.geotools.util.NumberRange;
import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPInteger;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.rosuda.REngine.RList;
import org.util.r2.beanutils.RConvertUtils;
import org.util.r2.packages.base.data_frame.RDataFrame;

public class CategoryProvider {

	/**
	 * One value category per column, named as the column, over the column's min..max without NA
	 * (an integer range for an integer column).
	 */
	public static List<Category> getCategories(REngine rEngine, RDataFrame rDataFrame)
			throws REngineException, REXPMismatchException {
		List<String> names = rDataFrame.getColumnNames();
		// lapply over a data frame returns a list in column order, so ranges.at(i) pairs with
		// names.get(i).
		RList ranges = rEngine.parseAndEval(format("lapply(%s, range, na.rm=TRUE)", RConvertUtils.rConvert(rDataFrame)))
				.asList();
		List<Category> categories = new ArrayList<>();
		for (int i = 0; i < names.size(); i++) {
			REXP range = ranges.at(i);
			// The range keeps the column's R type. For example, 1:10 gives the integer range 1..10
			// and c(0.5, 2) gives the double range 0.5..2.0. The null colour gives a category
			// without colours.
			categories.add(new Category(names.get(i), (Color) null, range instanceof REXPInteger
					? NumberRange.create(range.asIntegers()[0], range.asIntegers()[1])
					: NumberRange.create(range.asDoubles()[0], range.asDoubles()[1])));
		}
		return categories;
	}
}
