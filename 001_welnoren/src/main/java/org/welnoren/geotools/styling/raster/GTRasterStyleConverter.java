/*
 * Turns the model2 style held by a value model into a GeoTools Style for one grid coverage fixed
 * at construction, through GTRasterStyleFactory; writes throw.
 */
package org.welnoren.geotools.styling.raster;

import com.jgoodies.binding.value.ValueModel;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.styling.Style;
import org.util.jgoodies.binding.value.AbstractNewValueConverter;

public class GTRasterStyleConverter extends AbstractNewValueConverter {
	private final GridCoverage2D gridCoverage2D;

	public GTRasterStyleConverter(ValueModel styleModel,
			GridCoverage2D gridCoverage2D) {
		super(styleModel);
		this.gridCoverage2D = gridCoverage2D;
	}

	private Style convertFromStyle(org.welnoren.model2.style.Style style) {
		return GTRasterStyleFactory.getGTRasterStyle(gridCoverage2D, style);
	}

	/**
	 * There is no null check here: a null subject is passed on to GTRasterStyleFactory, which
	 * calls accept on it.
	 */
	@Override
	public Style convertFromSubject(Object subjectValue) {
		return this
				.convertFromStyle((org.welnoren.model2.style.Style) subjectValue);
	}

	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}
}
