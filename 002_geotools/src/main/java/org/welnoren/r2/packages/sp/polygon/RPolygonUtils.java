package org.welnoren.r2.packages.sp.polygon;

import static java.lang.String.format;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.rosuda.REngine.REngine;
import org.util.r.variable.RVariable;
import org.util.r.variable.collection.DefaultRVariableCollection;
import org.util.r.variable.temporary.RTemporaryVariable;
import org.util.r2.beanutils.RConvertUtils;

/**
 * Static helpers only.
 */
public class RPolygonUtils {

	/**
	 * A new R list of the polygons, in order; the polygons' own R variables are removed once the
	 * list holds their values.
	 */
	@SneakyThrows
	public static RVariable getRVariablePolygonList(REngine rEngine, List<? extends RPolygon> rPolygons) {
		RVariable rPolygonList = new RTemporaryVariable(rEngine, "polygon_list");
		// Each polygon becomes R code through rConvert, joined in input order. An empty input
		// gives list().
		rEngine.parseAndEval(format("%s <- list(%s)", rPolygonList.getName(),
				rPolygons.stream().map(RConvertUtils::rConvert).collect(Collectors.joining(", "))));
		// This runs only after the list is built. The list holds the values themselves, so
		// removing the polygons' variables leaves it intact. The caller must remove the returned
		// list.
		new DefaultRVariableCollection(rEngine, Lists.transform(rPolygons, RPolygon::getRVariable)).remove();
		return rPolygonList;
	}
}
