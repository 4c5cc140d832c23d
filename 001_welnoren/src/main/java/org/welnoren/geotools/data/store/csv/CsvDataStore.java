package org.welnoren.geotools.data.store.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.boost.filesystem.Path;
import org.welnoren.data.DatasetPoint2Double;
import org.welnoren.data.Point2CharSeparatorLoader;
import org.welnoren.data.point.csv.DataPointCSV;
import org.welnoren.geometry.Point2Maker;
import org.welnoren.geotools.data.store.dataset.DatasetDataStore;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.util.data.file.CharSeparator;
import org.util.data.file.CharSeparatorDoubleLoader;
import org.util.data.file.CharSeparatorDoubleLoaderVector;
import org.util.net.UrlUtils;

/**
 * Store of a CSV file of points (file URL), as a dataset store whose feature type is named after
 * the base name of the URL. The separator is the first of ';', tab and ',' found in the first row,
 * which holds the column names: columns 0 and 1 are x and y, every later column a double attribute.
 */
public class CsvDataStore extends DatasetDataStore {

	/**
	 * The order sets priority: with both ';' and ',' in the header, ';' wins.
	 */
	private static final String SEPARATORS = ";\t,";

	private static DatasetPoint2Double getDataset(URL url) throws IOException {
		// Only file URLs work here. Another protocol gives null and fails on the next line.
		File file = FileUtils.toFile(url);
		String header;
		try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
			// Only the first row is read here. An empty file leaves header null and fails below.
			header = reader.readLine();
		}
		// indexOfAny searches SEPARATORS, in its order, for a char of the header
		CharSeparator separator = new CharSeparator(String.valueOf(SEPARATORS.charAt(StringUtils.indexOfAny(
				SEPARATORS, header.toCharArray()))));
		// Header names lose surrounding whitespace.
		List<String> names = List.of(StringUtils.stripAll(separator.split(header)));
		Path path = new Path(file.getPath());
		Point2CharSeparatorLoader pointLoader = new Point2CharSeparatorLoader(new CharSeparatorDoubleLoader(path,
				0, separator), new CharSeparatorDoubleLoader(path, 1, separator), new Point2Maker());
		CharSeparatorDoubleLoaderVector attributeLoaders = new CharSeparatorDoubleLoaderVector();
		// The header's column count decides how many attribute loaders exist.
		for (int column = 2; column < names.size(); column++) {
			attributeLoaders.add(new CharSeparatorDoubleLoader(path, column, separator));
		}
		DatasetPoint2Double dataset = new DatasetPoint2Double(pointLoader, attributeLoaders);
		dataset.setName(UrlUtils.getBaseNameUrl(url));
		for (int column = 2; column < names.size(); column++) {
			// column - 2 maps a file column to its attribute index, e.g. column 4 is attribute 2.
			dataset.getAttributeData(column - 2).setName(names.get(column));
		}
		return dataset;
	}

	public CsvDataStore(DataPointCSV dataPointCSV, CoordinateReferenceSystem crs) throws IOException {
		super(getDataset(dataPointCSV.getURL()), crs);
	}

}
