/*
 * Reads every column of an R data.frame into Java lists with a single R evaluation. Each R value
 * becomes a boxed Java value, and NA becomes null.
 */
package org.util.r2.packages.base.data_frame;

import static java.lang.String.format;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import lombok.SneakyThrows;

import org.rosuda.REngine.REXP;
import org.rosuda.REngine.REXPDouble;
import org.rosuda.REngine.REXPInteger;
import org.rosuda.REngine.REXPLogical;
import org.util.r.rosuda.REngine.RListUtils;

public class RDataFrameUtils {

	/**
	 * The values of each column of a data.frame, read in one evaluation: Integer (integer), Double
	 * (numeric), String (character, factor labels), Boolean (logical); NA gives null.
	 */
	@SneakyThrows
	public static Stream<List<Object>> columnDataStream(RDataFrame rDataFrame) {
		// Factors are converted to character first, so their labels arrive as strings instead of
		// integer codes.
		REXP columns = rDataFrame.getREngine().parseAndEval(format(
				"lapply(%s, function(c) if (is.factor(c)) as.character(c) else c)",
				rDataFrame.getRVariable().getName()));
		return RListUtils.rListStream(columns.asList()).map(column -> getColumnData((REXP) column));
	}

	@SneakyThrows
	private static List<Object> getColumnData(REXP column) {
		// The NA mask sets the row count. In the chain below, the first typed array that is not
		// null decides how every value is read.
		boolean[] isNA = column.isNA();
		String[] strings = column.isString() ? column.asStrings() : null;
		int[] integers = column instanceof REXPInteger ? column.asIntegers() : null;
		double[] doubles = column instanceof REXPDouble ? column.asDoubles() : null;
		boolean[] trues = column instanceof REXPLogical ? ((REXPLogical) column).isTRUE() : null;
		List<Object> data = new ArrayList<>(isNA.length);
		for (int i = 0; i < isNA.length; i++) {
			// An NA row gives null whatever the column's type. A column of none of the four types
			// throws on its first non-NA row, so an all-NA column of such a type still reads as
			// nulls.
			if (isNA[i])
				data.add(null);
			else if (strings != null)
				data.add(strings[i]);
			else if (integers != null)
				data.add(integers[i]);
			else if (doubles != null)
				data.add(doubles[i]);
			else if (trues != null)
				data.add(trues[i]);
			else
				throw new UnsupportedOperationException(format("Unsupported R column %s", column.toDebugString()));
		}
		return data;
	}
}
