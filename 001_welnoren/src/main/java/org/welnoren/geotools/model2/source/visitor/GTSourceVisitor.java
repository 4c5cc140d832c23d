/*
 * Defines the visitor contract for the GeoTools-backed sources, adding one visit overload per
 * source type on top of SourceVisitor.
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
import org.welnoren.model2.source.visitor.SourceVisitor;

/**
 * Because these are overloads, the compile-time type of the argument chooses the method. Each
 * source therefore passes itself from its own accept, as GTInterpolationSource does, to reach its
 * exact overload; GTSourceAdapter supplies defaults that widen step by step.
 */
public interface GTSourceVisitor extends SourceVisitor {

	void visit(GTDataSource dataSource);

	void visit(GTFeatureSource featureSource);

	void visit(GTFilterSource filterSource);

	void visit(GTInterpolationSource interpolationSource);

	void visit(GTRasterFileSource rasterSource);

	void visit(GTRasterSource rasterSource);

	void visit(GTShapefileSource shapefileSource);

	void visit(GTSource source);

}
