/*
 * Data, filter and shapefile sources are forwarded to visit(FeatureSource), interpolation and
 * empty rasters to visit(RasterSource), and both of those to visit(Source). Overriding
 * visit(FeatureSource) therefore catches all three feature kinds, unless a subclass also overrides
 * a narrower overload.
 */
package org.welnoren.model2.source.visitor;

import net.sf.jga.fn.Visitable;

import org.welnoren.model2.feature.source.FeatureSource;
import org.welnoren.model2.feature.source.data.DataSource;
import org.welnoren.model2.feature.source.filter.FilterSource;
import org.welnoren.model2.feature.source.shapefile.ShapefileSource;
import org.welnoren.model2.source.Source;
import org.welnoren.model2.source.raster.RasterSource;
import org.welnoren.model2.source.raster.empty.EmptyRasterSource;
import org.welnoren.model2.source.raster.interpolation.InterpolationSource;

/**
 * Each overload widens its argument one level, down to visit(Source), which does nothing: a
 * subclass overrides only the levels it handles.
 */
public class SourceAdapter implements SourceVisitor {

	@Override
	public void visit(DataSource dataSource) {
		// The cast selects the wider overload; dropping it would make this method call itself
		// again.
		visit((FeatureSource) dataSource);
	}

	@Override
	public void visit(FilterSource filterSource) {
		visit((FeatureSource) filterSource);
	}

	@Override
	public void visit(ShapefileSource shapefileSource) {
		visit((FeatureSource) shapefileSource);
	}

	@Override
	public void visit(FeatureSource featureSource) {
		visit((Source) featureSource);
	}

	@Override
	public void visit(InterpolationSource interpolationSource) {
		visit((RasterSource) interpolationSource);
	}

	@Override
	public void visit(EmptyRasterSource emptyRasterSource) {
		visit((RasterSource) emptyRasterSource);
	}

	@Override
	public void visit(RasterSource rasterSource) {
		visit((Source) rasterSource);
	}

	@Override
	public void visit(Source source) {
	}

	/**
	 * Not forwarded to visit(Source): a visitable that is not a Source ends here with no effect.
	 */
	@Override
	public void visit(Visitable visitable) {
	}

}
