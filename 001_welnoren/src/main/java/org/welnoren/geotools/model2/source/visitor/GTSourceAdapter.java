/*
 * Provides a default GeoTools source visitor in which each overload forwards to the next more
 * general type. Data, filter and shapefile sources climb to GTFeatureSource, while interpolation
 * and raster-file sources climb to GTRasterSource. From there every visit goes to GTSource and
 * then to the inherited Source overload. A subclass that overrides one level also receives each
 * narrower type it does not override itself.
 */
package org.welnoren.geotools.model2.source.visitor;

import org.welnoren.geotools.model2.feature.source.GTFeatureSource;
import org.welnoren.geotools.model2.feature.source.data.GTDataSource;
import org.welnoren.geotools.model2.feature.source.filter.GTFilterSource;
import org.welnoren.geotools.model2.feature.source.shapefile.GTShapefileSource;
import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.geotools.model2.source.raster.GTRasterSource;
import org.welnoren.geotools.model2.source.raster.file.GTRasterFileSource;
import org.welnoren.geotools.model2.source.raster.interpolation.GTInterpolationSource;
import org.welnoren.model2.source.Source;
import org.welnoren.model2.source.visitor.SourceAdapter;

public class GTSourceAdapter extends SourceAdapter implements GTSourceVisitor {

	@Override
	public void visit(GTDataSource dataSource) {
		// The cast is what selects the wider overload; without it, visit(dataSource) would resolve
		// to this same method and recurse endlessly.
		visit((GTFeatureSource) dataSource);
	}

	@Override
	public void visit(GTFeatureSource featureSource) {
		visit((GTSource) featureSource);
	}

	@Override
	public void visit(GTFilterSource filterSource) {
		visit((GTFeatureSource) filterSource);
	}

	@Override
	public void visit(GTInterpolationSource interpolationSource) {
		visit((GTRasterSource) interpolationSource);
	}

	@Override
	public void visit(GTRasterFileSource rasterSource) {
		visit((GTRasterSource) rasterSource);
	}

	@Override
	public void visit(GTRasterSource rasterSource) {
		visit((GTSource) rasterSource);
	}

	@Override
	public void visit(GTShapefileSource shapefileSource) {
		visit((GTFeatureSource) shapefileSource);
	}

	@Override
	public void visit(GTSource source) {
		// Leaves the GeoTools hierarchy by handing off to the visit(Source) overload inherited
		// from SourceAdapter.
		visit((Source) source);
	}

}
