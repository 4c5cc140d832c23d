/*
 * Checks that the .cpg file beside a shapefile URL is found and that its charset is read.
 */
package org.welnoren.geotools.data.shapefile.cpg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CpgFileUtilsTest {

	@TempDir
	File dir;

	@Test
	void charsetFromCpgBesideShp() throws Exception {
		File sub = new File(dir, "my dir");
		sub.mkdir();
		// The space in the directory name and the upper-case extension test that the URL is turned
		// back into a path and that the .cpg is still found.
		URL url = new File(sub, "roads.SHP").toURI().toURL();
		File cpg = new File(sub, "roads.cpg");
		assertFalse(CpgFileUtils.isCpgFileExists(url));
		// The leading space and trailing newline must be ignored when the charset name is read.
		Files.writeString(cpg.toPath(), " UTF-8\n");
		assertTrue(CpgFileUtils.isCpgFileExists(url));
		assertEquals(StandardCharsets.UTF_8, CpgFileUtils.getCpgCharset(url));
		// a directory is no .cpg file
		cpg.delete();
		// A directory with the .cpg name must not count as the file.
		cpg.mkdir();
		assertFalse(CpgFileUtils.isCpgFileExists(url));
	}

}
