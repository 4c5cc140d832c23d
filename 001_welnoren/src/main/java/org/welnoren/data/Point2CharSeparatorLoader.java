/*
 * Builds the point list of a dataset by pairing, row by row, two column readers over the same
 * file.
 */
package org.welnoren.data;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.welnoren.geometry.Point2Maker;
import org.util.data.file.CharSeparatorDoubleLoader;

/**
 * Loads 2-D points, x and y from two columns of the same char-separated file.
 */
public class Point2CharSeparatorLoader {

	private final CharSeparatorDoubleLoader xLoader;
	private final CharSeparatorDoubleLoader yLoader;
	private final Point2Maker point2Maker;

	public Point2CharSeparatorLoader(CharSeparatorDoubleLoader xLoader, CharSeparatorDoubleLoader yLoader,
			Point2Maker point2Maker) {
		this.xLoader = xLoader;
		this.yLoader = yLoader;
		this.point2Maker = point2Maker;
	}

	public List<Point2D> load() throws IOException {
		// Each loader reads the file on its own and skips the header row, so row i of both arrays
		// belongs to the same line.
		double[] xs = xLoader.load();
		double[] ys = yLoader.load();
		List<Point2D> points = new ArrayList<>();
		// The x array sets the count; a y array shorter than it fails with
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < xs.length; i++) {
			points.add(point2Maker.make(xs[i], ys[i]));
		}
		return points;
	}

}
