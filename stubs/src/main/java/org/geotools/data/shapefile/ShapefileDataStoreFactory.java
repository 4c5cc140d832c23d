/*
 * Stand-in for org.geotools.data.shapefile.ShapefileDataStoreFactory (gt-shapefile, which no
 * served jar carries), registered in META-INF/services/org.geotools.data.FileDataStoreFactorySpi so
 * that FileDataStoreFinder finds it. Hands on to the ShapefileDataStore stand-in.
 */
package org.geotools.data.shapefile;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;
import org.geotools.data.DataStore;
import org.geotools.data.FileDataStore;
import org.geotools.data.FileDataStoreFactorySpi;

/**
 * Opens or creates a shapefile from its .shp URL, given as the "url" parameter.
 */
public class ShapefileDataStoreFactory implements FileDataStoreFactorySpi {

	private static final Param URLP = new Param("url", URL.class, "the .shp file", true);

	@Override
	public String[] getFileExtensions() {
		return new String[] {".shp"};
	}

	@Override
	public boolean canProcess(URL url) {
		return url.getFile().toLowerCase().endsWith(".shp");
	}

	@Override
	public FileDataStore createDataStore(URL url) {
		return new ShapefileDataStore(url);
	}

	@Override
	public String getTypeName(URL url) {
		return FilenameUtils.getBaseName(url.getFile());
	}

	@Override
	public DataStore createDataStore(Map<String, ?> params) throws IOException {
		return createDataStore((URL) URLP.lookUp(params));
	}

	/**
	 * The files are only written by createSchema.
	 */
	@Override
	public DataStore createNewDataStore(Map<String, ?> params) throws IOException {
		return createDataStore(params);
	}

	@Override
	public String getDisplayName() {
		return "Shapefile";
	}

	@Override
	public String getDescription() {
		return "Shapefiles (.shp, .shx, .dbf, .prj) through h2gis";
	}

	@Override
	public Param[] getParametersInfo() {
		// Only "url" is offered and read, where GeoTools also takes charset, namespace,
		// memory-mapping and spatial-index parameters.
		return new Param[] {URLP};
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

}
