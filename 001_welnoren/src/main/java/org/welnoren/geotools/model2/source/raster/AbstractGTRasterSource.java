package org.welnoren.geotools.model2.source.raster;

import lombok.Getter;
import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import org.geotools.coverage.grid.GridCoverage2D;

/**
 * Holds the wrapped coverage; subclasses choose the visit overload in accept.
 */
@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class AbstractGTRasterSource implements GTRasterSource {

	/**
	 * Lombok generates getGridCoverage2D(), which meets GTRasterSource; the field itself is
	 * returned.
	 */
	@Getter
	private final GridCoverage2D gridCoverage2D;

}
