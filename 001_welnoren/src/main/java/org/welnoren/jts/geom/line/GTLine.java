/*
 * Adapts a JTS LineString to the model's Line interface while also exposing it as a GTGeometry.
 * The wrapped line string is held privately, and callers get either a duplicate of it or a fresh
 * list of GTPoint wrappers built by index through JTSLineStringUtils.toGTPoint.
 */
package org.welnoren.jts.geom.line;

import com.google.common.collect.Iterables;

import java.util.List;

import net.sf.jga.fn.Visitor;

import org.bitbucket.dollar.Ranges;
import org.welnoren.jts.geom.GTGeometry;
import org.welnoren.jts.geom.GTGeometryVisitor;
import org.welnoren.jts.geom.line_string.JTSLineStringUtils;
import org.welnoren.model2.geometry.GeometryVisitor;
import org.welnoren.model2.geometry.line.Line;
import org.welnoren.model2.geometry.point.Point;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.welnoren.model2.lang3.WelnorenEqualsBuilder;
import org.geotools.data.DataUtilities;
import org.locationtech.jts.geom.LineString;
import org.util.iterator.IterableUtils;

public class GTLine implements GTGeometry, Line {

	private final LineString lineString;

	@Override
	public void accept(Visitor visitor) {
		// The GT visitor check comes first, so a visitor implementing both interfaces gets the GT
		// overload, and any other jga Visitor gets the generic call.
		if (visitor instanceof GTGeometryVisitor) {
			((GTGeometryVisitor) visitor).visit(this);
		} else if (visitor instanceof GeometryVisitor) {
			((GeometryVisitor) visitor).visit(this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public boolean equals(Object object) {
		// Equality and hash are both reflection-based over the fields, so any field added here
		// affects both.
		return WelnorenEqualsBuilder.welnorenReflectionEquals(this, object);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public LineString getJTSGeometry() {
		// Hands out a duplicate rather than the wrapped instance.
		return (LineString) DataUtilities.duplicate(lineString);
	}

	@Override
	public List<Point> getPoints() {
		// Indexes run from 0 to getNumPoints, and each one becomes a new GTPoint.
		return IterableUtils.copySuperOf(Iterables.transform(Ranges.range(0, lineString.getNumPoints()),
				JTSLineStringUtils.toGTPoint(lineString)));
	}

	public GTLine(LineString lineString) {
		super();
		this.lineString = lineString;
	}

}
