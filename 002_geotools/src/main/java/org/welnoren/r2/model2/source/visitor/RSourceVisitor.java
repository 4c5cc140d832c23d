/*
 * Extends the source visitor with one visit overload for each R-held source kind. The kinds are
 * raster brick, layer and stack, and sp grid, multi-points, pixels, points and polygons data
 * frames. Java picks an overload from the argument's static type, so the argument must be typed as
 * one of these interfaces. A value typed only as RSource matches none of these overloads.
 */
package org.welnoren.r2.model2.source.visitor;

import org.welnoren.model2.source.visitor.SourceVisitor;
import org.welnoren.r2.model2.source.feature.multi_points.SpatialMultiPointsDataFrameSource;
import org.welnoren.r2.model2.source.feature.point.SpatialPointsDataFrameSource;
import org.welnoren.r2.model2.source.feature.polygon.SpatialPolygonsDataFrameSource;
import org.welnoren.r2.model2.source.raster.brick.RasterBrickSource;
import org.welnoren.r2.model2.source.raster.grid.SpatialGridDataFrameSource;
import org.welnoren.r2.model2.source.raster.layer.RasterLayerSource;
import org.welnoren.r2.model2.source.raster.pixels.SpatialPixelsDataFrameSource;
import org.welnoren.r2.model2.source.raster.stack.RasterStackSource;

/**
 * One overload per R source type.
 */
public interface RSourceVisitor extends SourceVisitor {

	void visit(RasterBrickSource rasterBrickSource);

	void visit(RasterLayerSource rasterLayerSource);

	void visit(RasterStackSource rasterStackSource);

	void visit(SpatialGridDataFrameSource spatialGridDataFrameSource);

	void visit(SpatialMultiPointsDataFrameSource spatialMultiPointsDataFrameSource);

	void visit(SpatialPixelsDataFrameSource spatialPixelsDataFrameSource);

	void visit(SpatialPointsDataFrameSource spatialPointsDataFrameSource);

	void visit(SpatialPolygonsDataFrameSource spatialPolygonsDataFrameSource);

}
