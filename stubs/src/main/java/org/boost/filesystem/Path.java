/*
 * Stand-in for org.boost.filesystem.Path (a Java view of a Boost.Filesystem path, not served by any
 * registry): only the members this project calls. It holds the path string; the file itself is
 * opened by the callers through java.nio.
 */
package org.boost.filesystem;

public class Path {

	private final String path;

	public Path(String path) {
		this.path = path;
	}

	/**
	 * The path as given to the constructor.
	 */
	public String string() {
		return path;
	}

}
