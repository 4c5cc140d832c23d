package org.welnoren.data;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.util.data.file.CharSeparatorDoubleLoader;
import org.util.data.file.CharSeparatorDoubleLoaderVector;

/**
 * 2-D points, each with one double value per attribute. Everything is loaded at construction;
 * values[i] of an attribute belongs to the point i.
 */
@Getter
public class DatasetPoint2Double {

	@Getter
	@Setter
	@RequiredArgsConstructor
	public static class AttributeData {

		/**
		 * Null until set, since the loaders carry no names.
		 */
		private String name;
		/**
		 * Held as given, not copied. Its length is the number of data rows.
		 */
		private final double[] values;

	}

	@Setter
	private String name;
	private final List<Point2D> points;
	private final List<AttributeData> attributeData = new ArrayList<>();

	public DatasetPoint2Double(Point2CharSeparatorLoader pointLoader,
			CharSeparatorDoubleLoaderVector attributeLoaders) throws IOException {
		// Points first, then the attributes. Each loader reads the file again.
		points = pointLoader.load();
		for (CharSeparatorDoubleLoader attributeLoader : attributeLoaders) {
			attributeData.add(new AttributeData(attributeLoader.load()));
		}
	}

	public AttributeData getAttributeData(int index) {
		// The index follows the loader order. An index out of range throws
		// IndexOutOfBoundsException.
		return attributeData.get(index);
	}

}
