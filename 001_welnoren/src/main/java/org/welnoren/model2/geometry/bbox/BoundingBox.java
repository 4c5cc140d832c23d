package org.welnoren.model2.geometry.bbox;

/**
 * Axis-aligned extent of a geometry or a source.
 */
public interface BoundingBox {
	/**
	 * Together with getXMin, this is the horizontal span; the Y pair gives the vertical span.
	 */
	double getXMax();

	double getXMin();

	double getYMax();

	double getYMin();
}
