package org.welnoren.model2.source.visitor;

import net.sf.jga.fn.Visitor;

import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.model2.feature.source.data.DataSource;
import org.welnoren.model2.feature.source.filter.FilterSource;
import org.welnoren.model2.feature.source.shapefile.ShapefileSource;
import org.welnoren.model2.source.Source;
import org.welnoren.model2.source.raster.RasterSource;
import org.welnoren.model2.source.raster.empty.EmptyRasterSource;
import org.welnoren.model2.source.raster.interpolation.InterpolationSource;

/**
 * One overload per model source type; sources pick the overload in their accept method.
 */
public interface SourceVisitor extends Visitor {

	/**
	 * Overloads are chosen at compile time from the static type. A source must call visit(this)
	 * from its own accept method to reach the most specific overload.
	 */
	void visit(DataSource dataSource);

	void visit(FilterSource filterSource);

	void visit(ShapefileSource shapefileSource);

	void visit(FeatureSource featureSource);

	void visit(InterpolationSource interpolationSource);

	void visit(EmptyRasterSource emptyRasterSource);

	void visit(RasterSource rasterSource);

	/**
	 * Catch-all for sources with no more specific overload.
	 */
	void visit(Source source);

}
