package org.util.io;

/**
 * Marks an object that exports its content to a file.
 */
public interface FileExporter {

}
