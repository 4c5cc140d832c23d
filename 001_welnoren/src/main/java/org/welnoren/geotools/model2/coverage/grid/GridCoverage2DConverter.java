/*
 * Read-only value converter that turns the raster source held in a binding ValueModel into its
 * GridCoverage2D, using the visitor-based lookup in GridCoverage2DUtils.
 */
package org.welnoren.geotools.model2.coverage.grid;

import com.jgoodies.binding.value.ValueModel;

import org.welnoren.model2.source.raster.RasterSource;
import org.geotools.coverage.grid.GridCoverage2D;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;

public class GridCoverage2DConverter extends AbstractNewValueConverter {

	public GridCoverage2DConverter(ValueModel rasterSourceModel) {
		super(rasterSourceModel);
	}

	private GridCoverage2D convertFromRasterSource(RasterSource rasterSourceValue) {
		return GridCoverage2DUtils.getGridCoverage2D(rasterSourceValue);
	}

	@Override
	public GridCoverage2D convertFromSubject(Object subjectValue) {
		// The subject value must be a RasterSource; any other type fails the cast, and a null
		// fails at the accept call inside the utility.
		return convertFromRasterSource((RasterSource) subjectValue);
	}

	/**
	 * Writing through this converter always throws.
	 */
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}

}
