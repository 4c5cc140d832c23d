/*
 * Routes every visit overload to the overload for its parent source type, so a subclass can
 * override one level of the hierarchy and still receive all the more specific kinds below it. Two
 * chains run side by side. The GT types climb from a concrete raster or feature type to
 * GTRRasterSource or GTRFeatureSource, then to GTRSource, then to GTSource. The plain R types
 * climb to RRasterSource or RFeatureSource, then to RSource, then to Source. The class keeps no
 * state, and the chains end in the GTSource and Source overloads it inherits or leaves to
 * subclasses.
 */
package org.welnoren.geotools.r2.model2.source.visitor;

import org.welnoren.geotools.model2.source.GTSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceAdapter;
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
import org.welnoren.model2.source.Source;
import org.welnoren.r2.model2.source.RSource;
import org.welnoren.r2.model2.source.feature.RFeatureSource;
import org.welnoren.r2.model2.source.feature.multi_points.SpatialMultiPointsDataFrameSource;
import org.welnoren.r2.model2.source.feature.point.SpatialPointsDataFrameSource;
import org.welnoren.r2.model2.source.feature.polygon.SpatialPolygonsDataFrameSource;
import org.welnoren.r2.model2.source.raster.RRasterSource;
import org.welnoren.r2.model2.source.raster.brick.RasterBrickSource;
import org.welnoren.r2.model2.source.raster.grid.SpatialGridDataFrameSource;
import org.welnoren.r2.model2.source.raster.layer.RasterLayerSource;
import org.welnoren.r2.model2.source.raster.pixels.SpatialPixelsDataFrameSource;
import org.welnoren.r2.model2.source.raster.stack.RasterStackSource;

/**
 * For example, a GTRasterBrickSource reaches visit(GTRRasterSource), then visit(GTRSource), then
 * visit(GTSource). A subclass that overrides only visit(GTRRasterSource) therefore handles bricks,
 * layers, stacks, grids and pixels, unless it also overrides a narrower overload.
 */
public abstract class GTRSourceAdapter extends GTSourceAdapter implements
		GTRSourceVisitor {

	@Override
	public void visit(GTRasterBrickSource rasterBrickSource) {
		// The upcast picks the overload at compile time; without it the call would resolve back to
		// this same method and recurse without end.
		this.visit((GTRRasterSource) rasterBrickSource);
	}

	@Override
	public void visit(GTRasterLayerSource rasterLayerSource) {
		this.visit((GTRRasterSource) rasterLayerSource);
	}

	@Override
	public void visit(GTRasterStackSource rasterStackSource) {
		this.visit((GTRRasterSource) rasterStackSource);
	}

	@Override
	public void visit(GTRFeatureSource featureSource) {
		// Feature and raster GT sources both funnel into the GTRSource overload, so overriding
		// that one method covers every GT kind routed by this class.
		this.visit((GTRSource) featureSource);
	}

	@Override
	public void visit(GTRRasterSource rasterSource) {
		this.visit((GTRSource) rasterSource);
	}

	@Override
	public void visit(GTRSource source) {
		// Leaves the R-specific part of the chain and hands the source to the GTSource overload,
		// which is the end of the GT chain.
		this.visit((GTSource) source);
	}

	@Override
	public void visit(GTRSpatialGridDataFrameSource spatialGridDataFrameSource) {
		this.visit((GTRRasterSource) spatialGridDataFrameSource);
	}

	@Override
	public void visit(
			GTRSpatialMultiPointsDataFrameSource spatialMultiPointsDataFrameSource) {
		this.visit((GTRFeatureSource) spatialMultiPointsDataFrameSource);
	}

	@Override
	public void visit(
			GTRSpatialPixelsDataFrameSource spatialPixelsDataFrameSource) {
		this.visit((GTRRasterSource) spatialPixelsDataFrameSource);
	}

	@Override
	public void visit(
			GTRSpatialPointsDataFrameSource spatialPointsDataFrameSource) {
		this.visit((GTRFeatureSource) spatialPointsDataFrameSource);
	}

	@Override
	public void visit(
			GTRSpatialPolygonsDataFrameSource spatialPolygonsDataFrameSource) {
		this.visit((GTRFeatureSource) spatialPolygonsDataFrameSource);
	}

	@Override
	public void visit(RasterBrickSource rasterBrickSource) {
		this.visit((RRasterSource) rasterBrickSource);
	}

	@Override
	public void visit(RasterLayerSource rasterLayerSource) {
		this.visit((RRasterSource) rasterLayerSource);
	}

	@Override
	public void visit(RasterStackSource rasterStackSource) {
		this.visit((RRasterSource) rasterStackSource);
	}

	public void visit(RFeatureSource featureSource) {
		// Feature and raster R sources meet at the RSource overload, mirroring the GT chain above.
		this.visit((RSource) featureSource);
	}

	public void visit(RRasterSource rasterSource) {
		this.visit((RSource) rasterSource);
	}

	public void visit(RSource source) {
		// Ends the plain R chain at the general Source overload.
		this.visit((Source) source);
	}

	@Override
	public void visit(SpatialGridDataFrameSource spatialGridDataFrameSource) {
		// Grid and pixels data frames are routed as rasters, while the points, multi-points and
		// polygons data frames below go to the feature overload.
		this.visit((RRasterSource) spatialGridDataFrameSource);
	}

	@Override
	public void visit(
			SpatialMultiPointsDataFrameSource spatialMultiPointsDataFrameSource) {
		this.visit((RFeatureSource) spatialMultiPointsDataFrameSource);
	}

	@Override
	public void visit(SpatialPixelsDataFrameSource spatialPixelsDataFrameSource) {
		this.visit((RRasterSource) spatialPixelsDataFrameSource);
	}

	@Override
	public void visit(
			SpatialPointsDataFrameSource spatialPointsDataFrameSource) {
		this.visit((RFeatureSource) spatialPointsDataFrameSource);
	}

	@Override
	public void visit(
			SpatialPolygonsDataFrameSource spatialPolygonsDataFrameSource) {
		this.visit((RFeatureSource) spatialPolygonsDataFrameSource);
	}

}
