/*
 * Finds and reads the .cpg sidecar file that names a shapefile's character encoding. The sidecar's
 * path comes from the shapefile URL: the URL is decoded and everything from the last ".shp" onward
 * is replaced with ".cpg". getCpgCharset turns the trimmed file text into a Charset, and
 * isCpgFileExists lets a caller check for the file before reading it.
 */
package org.welnoren.geotools.data.shapefile.cpg;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import org.apache.commons.io.FileUtils;
import org.geotools.data.shapefile.files.ShpFileType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CpgFileUtils {

	private static final String EXTENSION = "cpg";

	private static final Logger LOGGER = LoggerFactory.getLogger(CpgFileUtils.class);

	public static Charset getCpgCharset(URL shapefileURL) throws IOException {
		String cpgPath = getCpgPath(shapefileURL);
		LOGGER.info("Reading charset from cpg file '{}'", cpgPath);
		// Trimming strips surrounding whitespace, so a file holding "UTF-8\n" yields "UTF-8".
		// Charset.forName throws if the name is unknown or malformed.
		String cpgFileContent = FileUtils.readFileToString(new File(cpgPath), Charset.defaultCharset());
		String charsetName = cpgFileContent.trim();
		LOGGER.debug("Charset name = '{}'", charsetName);
		return Charset.forName(charsetName);
	}

	private static String getCpgPath(URL shapefileURL) throws UnsupportedEncodingException {
		// Percent-decoding turns "my%20roads.shp" into "my roads.shp". URLDecoder also turns '+'
		// into a space.
		String shapefilePath = URLDecoder.decode(shapefileURL.getPath(), Charset.defaultCharset().name());
		// The match ignores case, so "/d/Roads.SHP" becomes "/d/Roads.cpg". If the path has no
		// ".shp", the index is -1 and substring throws.
		int indexOfExtension = shapefilePath.toLowerCase().lastIndexOf(ShpFileType.SHP.extensionWithPeriod);
		return String.format("%s.%s", shapefilePath.substring(0, indexOfExtension), EXTENSION);
	}

	public static boolean isCpgFileExists(URL shapefileURL) throws UnsupportedEncodingException {
		String cpgPath = getCpgPath(shapefileURL);
		return org.util.io.FileUtils.isFileExist(cpgPath);
	}

}
