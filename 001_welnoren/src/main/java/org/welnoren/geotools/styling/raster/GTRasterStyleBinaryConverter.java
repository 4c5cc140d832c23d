/*
 * Derives a read-only GeoTools raster Style from two value models, a model2 style and a grid
 * coverage, delegating the work to GTRasterStyleFactory. The constructor taking a plain coverage
 * wraps it in a ValueHolder, so both constructors go through the two-model base class.
 */
package org.welnoren.geotools.styling.raster;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.Style;
import org.util.jgoodies.binding.value.AbstractNewValueBinaryConverter;

public class GTRasterStyleBinaryConverter extends
		AbstractNewValueBinaryConverter {
	public GTRasterStyleBinaryConverter(ValueModel styleModel,
			GridCoverage2D gridCoverage2D) {
		this(styleModel, new ValueHolder(gridCoverage2D));
	}

	public GTRasterStyleBinaryConverter(ValueModel styleModel,
			ValueModel gridCoverage2DModel) {
		super(styleModel, gridCoverage2DModel);
	}

	/**
	 * If either subject is null, no conversion is attempted; for example, a non-null style with a
	 * null coverage yields an empty Style from the default GeoTools style factory.
	 */
	protected Object convertFromNullableSubjects(Object subjectValue1,
			Object subjectValue2) {
		return subjectValue1 != null && subjectValue2 != null ? convertFromSubjects(
				subjectValue1, subjectValue2)
				: CommonFactoryFinder.getStyleFactory(null).createStyle();
	}

	/**
	 * The casts throw ClassCastException if the first subject is not a model2 style or the second
	 * is not a GridCoverage2D.
	 */
	@Override
	public Style convertFromSubjects(Object subjectValue1, Object subjectValue2) {
		return convertFromSubjects((org.welnoren.model2.style.Style) subjectValue1,
				(GridCoverage2D) subjectValue2);
	}

	private Style convertFromSubjects(org.welnoren.model2.style.Style style,
			GridCoverage2D gridCoverage2D) {
		return GTRasterStyleFactory.getGTRasterStyle(gridCoverage2D, style);
	}

	/**
	 * Conversion runs one way only, so writes are rejected.
	 */
	@Override
	public void setValue(Object newValue) {
		throw new UnsupportedOperationException();
	}
}
