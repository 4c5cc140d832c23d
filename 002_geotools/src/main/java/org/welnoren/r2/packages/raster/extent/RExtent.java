/*
 * Immutable raster bounds with value equality generated by Lombok @Value.
 */
package org.welnoren.r2.packages.raster.extent;

import lombok.Value;

/**
 * A raster Extent.
 */
@Value
public class RExtent {

	double xMin;

	double xMax;

	double yMin;

	double yMax;
}
