/*
 * Stand-in for org.geotools.data.shapefile.ShapefileDataStore (gt-shapefile, which no served jar
 * carries). Hands on to the h2gis shapefile and dBase readers and writers for .shp/.shx/.dbf, and
 * to the GeoTools WKT parser and formatter for .prj.
 */
package org.geotools.data.shapefile;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.geotools.data.FeatureReader;
import org.geotools.data.FeatureWriter;
import org.geotools.data.FileDataStore;
import org.geotools.data.Query;
import org.geotools.data.Transaction;
import org.geotools.data.simple.DelegateSimpleFeatureReader;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.store.ContentDataStore;
import org.geotools.data.store.ContentEntry;
import org.geotools.data.store.ContentFeatureSource;
import org.geotools.data.store.ContentFeatureStore;
import org.geotools.feature.collection.DelegateSimpleFeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.referencing.CRS;
import org.geotools.util.URLs;
import org.h2.value.ValueToObjectConverter;
import org.h2gis.functions.io.dbf.internal.DbaseFileException;
import org.h2gis.functions.io.dbf.internal.DbaseFileHeader;
import org.h2gis.functions.io.dbf.internal.DbaseFileReader;
import org.h2gis.functions.io.dbf.internal.DbaseFileWriter;
import org.h2gis.functions.io.shp.internal.IndexFile;
import org.h2gis.functions.io.shp.internal.ShapeType;
import org.h2gis.functions.io.shp.internal.ShapefileReader;
import org.h2gis.functions.io.shp.internal.ShapefileWriter;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * One shapefile, one feature type named after the file. Features are read whole into memory, and
 * a writer rewrites all the files when it is closed. Attribute values are decoded and encoded
 * with the charset (ISO-8859-1 unless set).
 */
public class ShapefileDataStore extends ContentDataStore implements FileDataStore {

	private final File shapefile;

	private Charset charset = StandardCharsets.ISO_8859_1;

	/**
	 * The format keeps no geometry name: "the_geom", or the one of the schema this store created.
	 */
	private String geometryName = "the_geom";

	public ShapefileDataStore(URL url) {
		shapefile = URLs.urlToFile(url);
	}

	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	/**
	 * Writes empty files with the attributes of the schema.
	 */
	@Override
	public void createSchema(SimpleFeatureType featureType) throws IOException {
		geometryName = featureType.getGeometryDescriptor().getLocalName();
		write(featureType, Collections.emptyList());
	}

	@Override
	protected List<Name> createTypeNames() {
		return Collections.singletonList(name(FilenameUtils.getBaseName(shapefile.getName())));
	}

	@Override
	protected ContentFeatureSource createFeatureSource(ContentEntry entry) {
		return new ShapefileFeatureStore(entry);
	}

	@Override
	public SimpleFeatureType getSchema() throws IOException {
		return getSchema(getTypeNames()[0]);
	}

	@Override
	public void updateSchema(SimpleFeatureType featureType) throws IOException {
		updateSchema(getTypeNames()[0], featureType);
	}

	@Override
	public SimpleFeatureSource getFeatureSource() throws IOException {
		return getFeatureSource(getTypeNames()[0]);
	}

	@Override
	public FeatureReader<SimpleFeatureType, SimpleFeature> getFeatureReader() throws IOException {
		return getFeatureReader(new Query(getTypeNames()[0]), Transaction.AUTO_COMMIT);
	}

	@Override
	public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriter(Filter filter, Transaction transaction)
			throws IOException {
		return getFeatureWriter(getTypeNames()[0], filter, transaction);
	}

	@Override
	public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriter(Transaction transaction) throws IOException {
		return getFeatureWriter(getTypeNames()[0], transaction);
	}

	@Override
	public FeatureWriter<SimpleFeatureType, SimpleFeature> getFeatureWriterAppend(Transaction transaction)
			throws IOException {
		return getFeatureWriterAppend(getTypeNames()[0], transaction);
	}

	/**
	 * The file next to the .shp with that extension, upper-case when the .shp extension is.
	 */
	private File sidecar(String extension) {
		String shapefileExtension = FilenameUtils.getExtension(shapefile.getName());
		return new File(FilenameUtils.removeExtension(shapefile.getPath()) + "."
				+ (shapefileExtension.equals("SHP") ? extension.toUpperCase() : extension));
	}

	private FileChannel open(String extension, StandardOpenOption... options) throws IOException {
		return FileChannel.open(sidecar(extension).toPath(), options);
	}

	/**
	 * Geometry binding from the shape type; CRS from the .prj when there is one; one attribute per
	 * dBase field: C -> String, L -> Boolean, D -> Date, N/F without decimals -> Integer below 10
	 * digits, else Long, other numbers -> Double.
	 */
	private SimpleFeatureType readSchema(Name name) throws IOException {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(name);
		File prj = sidecar("prj");
		try {
			builder.setCRS(prj.isFile() ? CRS.parseWKT(Files.readString(prj.toPath(), StandardCharsets.ISO_8859_1)) : null);
		} catch (FactoryException e) {
			throw new IOException(e);
		}
		try (FileChannel shp = open("shp", StandardOpenOption.READ); FileChannel dbf = open("dbf", StandardOpenOption.READ)) {
			ShapeType shapeType = new ShapefileReader(shp).getHeader().getShapeType();
			builder.add(geometryName, shapeType.isPointType() ? Point.class : shapeType.isMultiPointType() ? MultiPoint.class
					: shapeType.isLineType() ? MultiLineString.class : MultiPolygon.class);
			DbaseFileHeader header = new DbaseFileReader(dbf, charset.name()).getHeader();
			for (int field = 0; field < header.getNumFields(); field++) {
				char type = Character.toUpperCase(header.getFieldType(field));
				builder.add(header.getFieldName(field), type == 'C' ? String.class : type == 'L' ? Boolean.class
						: type == 'D' ? Date.class : header.getFieldDecimalCount(field) > 0 || type == 'F' ? Double.class
						: header.getFieldLength(field) < 10 ? Integer.class : Long.class);
			}
		}
		return builder.buildFeatureType();
	}

	/**
	 * Feature ids are the type name, a dot and the record number from 1.
	 */
	private List<SimpleFeature> readFeatures(SimpleFeatureType featureType) throws IOException {
		try (FileChannel shp = open("shp", StandardOpenOption.READ); FileChannel shx = open("shx", StandardOpenOption.READ);
				FileChannel dbf = open("dbf", StandardOpenOption.READ)) {
			ShapefileReader shapefileReader = new ShapefileReader(shp);
			IndexFile indexFile = new IndexFile(shx);
			DbaseFileReader dbaseFileReader = new DbaseFileReader(dbf, charset.name());
			SimpleFeatureBuilder builder = new SimpleFeatureBuilder(featureType);
			List<SimpleFeature> features = new ArrayList<>();
			for (int record = 0; record < indexFile.getRecordCount(); record++) {
				builder.add(shapefileReader.geomAt(indexFile.getOffset(record)));
				for (int field = 0; field < dbaseFileReader.getFieldCount(); field++) {
					builder.add(Character.toUpperCase(dbaseFileReader.getHeader().getFieldType(field)) == 'D'
							? readDate(dbf, dbaseFileReader.getHeader(), record, field)
							: ValueToObjectConverter.valueToDefaultObject(dbaseFileReader.getFieldValue(record, field), null, false));
				}
				features.add(builder.buildFeature(featureType.getTypeName() + "." + (record + 1)));
			}
			return features;
		}
	}

	/**
	 * h2gis reads every D field as NULL, so its "yyyyMMdd" text is read here; blank or zeros give null.
	 */
	private static Date readDate(FileChannel dbf, DbaseFileHeader header, int record, int field) throws IOException {
		long position = header.getHeaderLength() + (long) record * header.getRecordLength() + 1;
		for (int before = 0; before < field; before++) {
			position += header.getFieldLength(before);
		}
		ByteBuffer text = ByteBuffer.allocate(8);
		dbf.read(text, position);
		String date = new String(text.array(), StandardCharsets.US_ASCII).trim();
		return date.matches("\\d{8}") && !date.equals("00000000")
				? java.sql.Date.valueOf(LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE)) : null;
	}

	/**
	 * Rewrites .shp/.shx/.dbf, and the .prj when the type has a CRS. The shape type follows the
	 * geometry binding, or the first geometry for a plain Geometry binding. Fields: String -> C 254,
	 * Integer/Short/Byte -> N 9, Long -> N 18, other numbers -> N 18.8, Boolean -> L, Date -> D.
	 */
	private void write(SimpleFeatureType featureType, List<SimpleFeature> features) throws IOException {
		Class<?> binding = featureType.getGeometryDescriptor().getType().getBinding();
		if (binding == Geometry.class && !features.isEmpty()) {
			binding = ((Geometry) features.get(0).getDefaultGeometry()).getClass();
		}
		ShapeType shapeType = Point.class.isAssignableFrom(binding) ? ShapeType.POINT
				: MultiPoint.class.isAssignableFrom(binding) ? ShapeType.MULTIPOINT
				: LineString.class.isAssignableFrom(binding) || MultiLineString.class.isAssignableFrom(binding) ? ShapeType.ARC
				: ShapeType.POLYGON;
		List<AttributeDescriptor> descriptors = featureType.getAttributeDescriptors().stream()
				.filter(descriptor -> descriptor != featureType.getGeometryDescriptor()).collect(Collectors.toList());
		StandardOpenOption[] options = {StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING,
				StandardOpenOption.READ, StandardOpenOption.WRITE};
		try (FileChannel shp = open("shp", options); FileChannel shx = open("shx", options);
				FileChannel dbf = open("dbf", options)) {
			DbaseFileHeader header = new DbaseFileHeader();
			for (AttributeDescriptor descriptor : descriptors) {
				Class<?> type = descriptor.getType().getBinding();
				boolean integer = type == Integer.class || type == Short.class || type == Byte.class;
				boolean number = Number.class.isAssignableFrom(type);
				header.addColumn(descriptor.getLocalName(), number ? 'N' : type == Boolean.class ? 'L'
						: Date.class.isAssignableFrom(type) ? 'D' : 'C', integer ? 9 : number ? 18
						: type == Boolean.class ? 1 : Date.class.isAssignableFrom(type) ? 8 : 254,
						number && !integer && type != Long.class ? 8 : 0);
			}
			header.setNumRecords(features.size());
			ShapefileWriter shapefileWriter = new ShapefileWriter(shp, shx);
			DbaseFileWriter dbaseFileWriter = new DbaseFileWriter(header, dbf, charset);
			shapefileWriter.writeHeaders(shapeType);
			for (SimpleFeature feature : features) {
				shapefileWriter.writeGeometry((Geometry) feature.getDefaultGeometry());
				dbaseFileWriter.write(descriptors.stream().map(descriptor -> feature.getAttribute(descriptor.getName()))
						.toArray());
			}
			shapefileWriter.writeHeaders(shapeType);
			shapefileWriter.close();
			dbaseFileWriter.close();
		} catch (DbaseFileException e) {
			throw new IOException(e);
		}
		CoordinateReferenceSystem crs = featureType.getCoordinateReferenceSystem();
		if (crs != null) {
			Files.writeString(sidecar("prj").toPath(), crs.toWKT(), StandardCharsets.ISO_8859_1);
		}
	}

	/**
	 * Filtering, sorting and retyping are left to ContentFeatureSource; transactions to its
	 * DiffTransactionState, which writes through an auto-commit writer on commit.
	 */
	private class ShapefileFeatureStore extends ContentFeatureStore {

		ShapefileFeatureStore(ContentEntry entry) {
			super(entry, Query.ALL);
		}

		@Override
		protected SimpleFeatureType buildFeatureType() throws IOException {
			return readSchema(getEntry().getName());
		}

		@Override
		protected FeatureReader<SimpleFeatureType, SimpleFeature> getReaderInternal(Query query) throws IOException {
			// Every reader builds all features of the files in memory and gives them all out, so
			// selection by the query is left to ContentFeatureSource. The GeoTools shapefile store
			// instead reads records from the files as its reader advances.
			return new DelegateSimpleFeatureReader(getSchema(), new DelegateSimpleFeatureIterator(readFeatures(getSchema()).iterator()));
		}

		@Override
		protected ReferencedEnvelope getBoundsInternal(Query query) throws IOException {
			// The bounds are the union of the bounds of every feature that passes the filter, so
			// all the features are read each time. For an unfiltered query, the GeoTools shapefile
			// store takes the bounds from the .shp header instead.
			ReferencedEnvelope bounds = ReferencedEnvelope.create(getSchema().getCoordinateReferenceSystem());
			for (SimpleFeature feature : readFeatures(getSchema())) {
				if (query.getFilter().evaluate(feature)) {
					bounds.include(feature.getBounds());
				}
			}
			return bounds;
		}

		@Override
		protected int getCountInternal(Query query) throws IOException {
			// The count comes from reading and testing every feature. For an unfiltered query, the
			// GeoTools shapefile store takes the record count from the file header instead.
			return (int) readFeatures(getSchema()).stream().filter(query.getFilter()::evaluate).count();
		}

		/**
		 * Walks the features the query selects, then hands out new features; all the features
		 * kept are written to the files on close.
		 */
		@Override
		protected FeatureWriter<SimpleFeatureType, SimpleFeature> getWriterInternal(Query query, int flags)
				throws IOException {
			SimpleFeatureType featureType = getSchema();
			List<SimpleFeature> features = readFeatures(featureType);
			Iterator<SimpleFeature> selected = features.stream().filter(query.getFilter()::evaluate)
					.collect(Collectors.toList()).iterator();
			return new FeatureWriter<SimpleFeatureType, SimpleFeature>() {

				private SimpleFeature current;

				private boolean added;

				private int nextId = features.size() + 1;

				@Override
				public SimpleFeatureType getFeatureType() {
					return featureType;
				}

				@Override
				public boolean hasNext() {
					return selected.hasNext();
				}

				@Override
				public SimpleFeature next() {
					added = !selected.hasNext();
					current = added ? SimpleFeatureBuilder.template(featureType, featureType.getTypeName() + "." + nextId++)
							: selected.next();
					return current;
				}

				@Override
				public void write() {
					if (added) {
						features.add(current);
						added = false;
					}
				}

				@Override
				public void remove() {
					features.remove(current);
				}

				@Override
				public void close() throws IOException {
					ShapefileDataStore.this.write(featureType, features);
				}
			};
		}
	}

}
