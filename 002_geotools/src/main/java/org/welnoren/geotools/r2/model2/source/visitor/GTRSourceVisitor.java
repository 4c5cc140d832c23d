/*
 * Declares one visit overload for each GT R source kind, including the intermediate GTRSource,
 * GTRFeatureSource and GTRRasterSource levels, on top of what GTSourceVisitor and RSourceVisitor
 * declare. Each overload is chosen by the static type of the argument, so GTRSourceAdapter can
 * forward a concrete kind up the hierarchy by casting it before calling visit again.
 */
package org.welnoren.geotools.r2.model2.source.visitor;

import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.geotools.r2.model2.source.GTRSource;
import org.welnoren.geotools.r2.model2.source.feature.GTRFeatureSource;
import org.welnoren.geotools.r2.model2.source.feature.multi_points.GTRSpatialMultiPointsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.feature.point.GTRSpatialPointsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.feature.polygon.GTRSpatialPolygonsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.raster.GTRRasterSource;
import org.welnoren.geotools.r2.model2.source.raster.brick.GTRasterBrickSource;
import org.welnoren.geotools.r2.model2.source.raster.grid.GTRSpatialGridDataFrameSource;
import org.welnoren.geotools.r2.model2.source.raster.layer.GTRasterLayerSource;
import org.welnoren.geotools.r2.model2.source.raster.pixels.GTRSpatialPixelsDataFrameSource;
import org.welnoren.geotools.r2.model2.source.raster.stack.GTRasterStackSource;
import org.welnoren.r2.model2.source.visitor.RSourceVisitor;

/**
 * An implementation has to handle both the GT and the plain R source families; extending
 * GTRSourceAdapter supplies the upward forwarding for the overloads declared here.
 */
public interface GTRSourceVisitor extends GTSourceVisitor, RSourceVisitor {

	void visit(GTRasterBrickSource rasterBrickSource);

	void visit(GTRasterLayerSource rasterLayerSource);

	void visit(GTRasterStackSource rasterStackSource);

	void visit(GTRFeatureSource featureSource);

	void visit(GTRRasterSource rasterSource);

	void visit(GTRSource source);

	void visit(GTRSpatialGridDataFrameSource spatialGridDataFrameSource);

	void visit(GTRSpatialMultiPointsDataFrameSource spatialMultiPointsDataFrameSource);

	void visit(GTRSpatialPixelsDataFrameSource spatialPixelsDataFrameSource);

	void visit(GTRSpatialPointsDataFrameSource spatialPointsDataFrameSource);

	void visit(GTRSpatialPolygonsDataFrameSource spatialPolygonsDataFrameSource);

}
