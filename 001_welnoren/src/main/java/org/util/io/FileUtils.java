package org.util.io;

import java.io.File;

public class FileUtils {

	/**
	 * True only for an existing regular file; a directory at that path gives false.
	 */
	public static boolean isFileExist(String path) {
		// A missing path gives false, not an exception. Symbolic links are followed.
		return new File(path).isFile();
	}

}
