/*
 * Builds an interpolation process model around a source layer, then sets its grid spacing from the
 * bounds of that layer's feature source. The getters narrow the inherited process to a
 * FeaturableProcess and read the source coordinate system and feature source through it.
 */
package org.welnoren.geotools.r.model.process.interpolation;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import org.welnoren.geotools.model.Featurable;
import org.welnoren.geotools.model.process.FeaturableProcess;
import org.welnoren.geotools.model.process.FeaturableProcessModel;
import org.welnoren.geotools.model.process.interpolation.InterpolationProcess;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

@XStreamAlias(value = "interpolation")
public class InterpolationProcessModel extends
		org.welnoren.r.interpolation.InterpolationProcessModel implements
		InterpolationProcess {

	/**
	 * Target number of grid cells that the default spacing aims for over the source bounds.
	 */
	private static final int DEFAULT_GRID_POINTS = 10000;

	public InterpolationProcessModel(Featurable sourceLayer) throws Exception {
		super(new FeaturableProcessModel(sourceLayer));
		// Must run after super, because the feature source is read through the process model that
		// super receives.
		initializeGridWithSourceLayer();
	}

	/**
	 * Side of a square cell that splits the bounds into about DEFAULT_GRID_POINTS cells: for 1000
	 * by 500 units, 500000 / 10000 = 50 and sqrt(50) ≈ 7.07, while zero-area bounds give 0.
	 */
	private static double getDefaultGrid(ReferencedEnvelope envelope) {
		return Math.sqrt(envelope.getWidth() * envelope.getHeight()
				/ DEFAULT_GRID_POINTS);
	}

	@Override
	public FeaturableProcess getFeaturableProcess() {
		return (FeaturableProcess) super.getFeaturableProcess();
	}

	public CoordinateReferenceSystem getSourceCoordinateReferenceSystem() {
		return this.getFeaturableProcess().getSourceCoordinateReferenceSystem();
	}

	public SimpleFeatureSource getSourceFeatureSource() {
		return this.getFeaturableProcess().getSourceFeatureSource();
	}

	private void initializeGridWithSourceLayer() throws Exception {
		this.setGrid(getDefaultGrid(this.getSourceFeatureSource().getBounds()));
	}

}
