package org.util.data.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.boost.filesystem.Path;

/**
 * Reads one 0-based column of a char-separated file as doubles. The first row holds the column
 * names and is skipped.
 */
public class CharSeparatorDoubleLoader {

	private final Path path;
	private final int column;
	private final CharSeparator separator;

	public CharSeparatorDoubleLoader(Path path, int column, CharSeparator separator) {
		this.path = path;
		this.column = column;
		this.separator = separator;
	}

	/**
	 * The file is read again on every call, one value per data row.
	 */
	public double[] load() throws IOException {
		// Read as UTF-8. A row that is too short throws ArrayIndexOutOfBoundsException. A blank or
		// non-numeric field throws NumberFormatException.
		return Files.readAllLines(Paths.get(path.string())).stream().skip(1)
				.mapToDouble(line -> Double.parseDouble(separator.split(line)[column])).toArray();
	}

}
