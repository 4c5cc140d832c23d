/*
 * Stand-in for org.geotools.data.shapefile.files.ShpFileType (gt-shapefile, which no served jar
 * carries): only the .shp file type, with its extension. Hands on to nothing.
 */
package org.geotools.data.shapefile.files;

public enum ShpFileType {

	SHP(".shp");

	public final String extensionWithPeriod;

	ShpFileType(String extensionWithPeriod) {
		this.extensionWithPeriod = extensionWithPeriod;
	}

}
