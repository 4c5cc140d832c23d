package org.welnoren.geotools.r2.packages.sp.spatial.multi_points;

import java.util.function.Consumer;

import org.welnoren.jts.geom.collection.JTSGeometryCollectionUtils;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;

/**
 * Collects the x and y coordinates of the points of the consumed
 * {@code MultiPoint} objects into two arrays. If the points are visited in
 * the following order: [p1, p2, ..., pn] then the result will have:
 * <ul>
 * <li>x coordinates: [x<sub>p1</sub>, x<sub>p2</sub>, ..., x<sub>pn</sub>]</li>
 * <li>y coordinates: [y<sub>p1</sub>, y<sub>p2</sub>, ..., y<sub>pn</sub>]</li>
 * </ul>
 */
public class CoordsProvider implements Consumer<MultiPoint> {

    /**
     * Next free slot in the coordinate arrays; it advances once per point across all consumed
     * multi points.
     */
    private int index = 0;
    private final double[] xCoords;
    private final double[] yCoords;

    /**
     * Initializes arrays with size of the total number of points in the group
     * of multi points.
     *
     * @param coordSize the total number of points in the group of multi points.
     */
    public CoordsProvider(int coordSize) {
        // The size must equal the total point count; more points than this overflow the arrays,
        // fewer leave trailing zeros.
        this.xCoords = new double[coordSize];
        this.yCoords = new double[coordSize];
    }

    @Override
    public void accept(MultiPoint multipoint) {
        // Points are appended in visit order, so a multi point's coordinates stay contiguous and
        // follow those of the previous one.
        JTSGeometryCollectionUtils.geometryStream(multipoint, Point.class).forEach(this::addPoint);
    }

    private void addPoint(Point point) {
        this.xCoords[this.index] = point.getX();
        this.yCoords[this.index++] = point.getY();
    }

    /**
     * Provides the array of x coordinates.
     *
     * @return the x coordinates array.
     */
    public double[] getXCoords() {
        return xCoords;
    }

    /**
     * Provides the array of y coordinates.
     *
     * @return the y coordinates array.
     */
    public double[] getYCoords() {
        return yCoords;
    }
}
