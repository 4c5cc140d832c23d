/*
 * Builds a GeoTools feature source that holds point data described by a DataPointCSV in a given
 * coordinate reference system. The public constructors open a CsvDataStore source for the CSV.
 * They then pull all of its features into a ListFeatureCollection, wrapped in a
 * CollectionFeatureSource, and hand that to the superclass. A second helper builds a source from a
 * delimited file through per-column loaders. accept routes to the most specific visitor kind, and
 * clone and equals work reflectively over the whole object.
 */
package org.welnoren.geotools.model2.feature.source.data;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import net.sf.jga.fn.Visitor;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.bitbucket.dollar.Ranges;
import org.boost.filesystem.Path;
import org.welnoren.data.DatasetPoint2Double;
import org.welnoren.data.Point2CharSeparatorLoader;
import org.welnoren.data.point.csv.DataPointCSV;
import org.welnoren.geometry.Point2Maker;
import org.welnoren.geotools.data.store.csv.CsvDataStore;
import org.welnoren.geotools.data.store.dataset.DatasetDataStore;
import org.welnoren.geotools.model2.coordinate_system.crs.CoordinateReferenceSystemUtils;
import org.welnoren.geotools.model2.feature.source.AbstractGTFeatureSource;
import org.welnoren.geotools.model2.source.visitor.GTSourceVisitor;
import org.welnoren.model2.coordinate_system.CoordinateSystem;
import org.welnoren.model2.feature.source.data.DataSource;
import org.welnoren.model2.source.visitor.SourceVisitor;
import org.geotools.data.collection.CollectionFeatureSource;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.springframework.util.ResourceUtils;
import org.util.cloning.ClonerUtils;
import org.util.data.file.CharSeparator;
import org.util.data.file.CharSeparatorDoubleLoader;
import org.util.data.file.CharSeparatorDoubleLoaderVector;
import org.util.net.UrlUtils;

@Component("dataSource")
@Scope("prototype")
@Profile("geotools")
public class GTDataSource extends AbstractGTFeatureSource implements
		DataSource {

	/**
	 * Reads the source's features once through its iterator and adds each to a list collection
	 * with the same schema, so later reads go through that in-memory list instead of the original
	 * store.
	 */
	private static SimpleFeatureSource getCollectionFeatureSource(
			SimpleFeatureSource simpleFeatureSource) throws IOException {
		ListFeatureCollection listFeatureCollection = new ListFeatureCollection(
				simpleFeatureSource.getSchema());
		SimpleFeatureIterator simpleFeatureIterator = simpleFeatureSource
				.getFeatures().features();
		try {
			while (simpleFeatureIterator.hasNext()) {
				listFeatureCollection.add(simpleFeatureIterator.next());
			}
			return new CollectionFeatureSource(listFeatureCollection);
		} finally {
			if (simpleFeatureIterator != null) {
				simpleFeatureIterator.close();
			}
		}
	}

	private static SimpleFeatureSource getCsvSimpleFeatureSource(
			DataPointCSV dataPointCSV, CoordinateReferenceSystem crs)
			throws IOException {
		CsvDataStore csvDataStore = new CsvDataStore(dataPointCSV, crs);
		// The feature type is requested under the base name derived from the CSV's URL.
		return csvDataStore.getFeatureSource(UrlUtils.getBaseNameUrl(dataPointCSV.getURL()));
	}

	/**
	 * Column 0 holds x and column 1 holds y. Loaders for columns from 2 up to the bound
	 * names.size() become numeric attributes. Column c is stored as attribute data index c - 2, so
	 * column 2 becomes attribute 0, named names.get(2).
	 */
	private static SimpleFeatureSource getDatasetSimpleFeatureSource(URL url,
			Character separator, List<String> names,
			CoordinateReferenceSystem crs) throws IOException {
		File dataFile = null;
		// A resource inside a jar has no file of its own on disk, and the loaders take a file
		// path, so the resource is first copied to a temporary file.
		if (ResourceUtils.isJarURL(url)) {
			dataFile = Files.createTempFile("data", ".tmp").toFile();
			FileUtils.copyURLToFile(url, dataFile);
		} else {
			dataFile = FileUtils.toFile(url);
		}
		Path path = new Path(dataFile.getPath());
		CharSeparatorDoubleLoader xLoader = new CharSeparatorDoubleLoader(path,
				0, new CharSeparator(separator.toString()));
		CharSeparatorDoubleLoader yLoader = new CharSeparatorDoubleLoader(path,
				1, new CharSeparator(separator.toString()));
		Point2CharSeparatorLoader geometryLoader = new Point2CharSeparatorLoader(
				xLoader, yLoader, new Point2Maker());
		CharSeparatorDoubleLoaderVector attributesLoaderVector = new CharSeparatorDoubleLoaderVector();
		for (int columnNumber : Ranges.range(2, names.size())) {
			attributesLoaderVector.add(new CharSeparatorDoubleLoader(path,
					columnNumber, new CharSeparator(separator.toString())));
		}

		DatasetPoint2Double dataset = new DatasetPoint2Double(geometryLoader,
				attributesLoaderVector);
		// Both the dataset name and the type name requested at the end come from the data file's
		// base name. For a jar URL, that is the generated temp file name.
		dataset.setName(FilenameUtils.getBaseName(dataFile.getName()));
		for (int columnNumber : Ranges.range(2, names.size())) {
			dataset.getAttributeData(columnNumber - 2).setName(
					names.get(columnNumber));
		}
		DatasetDataStore datasetDataStore = new DatasetDataStore(dataset, crs);
		// Only the temporary copy made for a jar URL is deleted, after the dataset store has been
		// built. Any other file belongs to the caller and is kept.
		if (ResourceUtils.isJarURL(url)) {
			dataFile.delete();
		}
		return datasetDataStore.getFeatureSource(FilenameUtils
				.getBaseName(dataFile.getName()));
	}

	public GTDataSource(DataPointCSV dataPointCSV,
			CoordinateReferenceSystem crs) throws IOException {
		// The CSV store's source is copied into memory before the superclass receives it.
		super(getCollectionFeatureSource(getCsvSimpleFeatureSource(
				dataPointCSV, crs)));
	}

	public GTDataSource(DataPointCSV dataPointCSV,
			CoordinateSystem coordinateSystem) throws IOException {
		// Converts the model CoordinateSystem into a GeoTools CRS, then delegates to the
		// constructor above.
		this(dataPointCSV,
				CoordinateReferenceSystemUtils
						.getCoordinateReferenceSystem(coordinateSystem));
	}

	@Override
	public void accept(Visitor visitor) {
		// GTSourceVisitor is checked first, so a visitor that implements both interfaces gets the
		// GeoTools overload. The cast to DataSource picks the SourceVisitor overload for data
		// sources. Any other Visitor gets the generic visit.
		if (visitor instanceof GTSourceVisitor) {
			((GTSourceVisitor) visitor).visit(this);
		} else if (visitor instanceof SourceVisitor) {
			((SourceVisitor) visitor).visit((DataSource) this);
		} else {
			visitor.visit(this);
		}
	}

	@Override
	public GTDataSource clone() {
		// A deep copy through ClonerUtils, which reaches the wrapped feature source as well.
		return (GTDataSource) ClonerUtils.deepClone(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares every field reflectively, including the wrapped feature source.
		return EqualsBuilder.reflectionEquals(this, obj);
	}
}
