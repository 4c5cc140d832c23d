package org.util.data.file;

import java.util.ArrayList;

/**
 * The column loaders of a dataset, in column order.
 */
public class CharSeparatorDoubleLoaderVector extends ArrayList<CharSeparatorDoubleLoader> {

	/**
	 * Needed since ArrayList is Serializable. This class adds no fields.
	 */
	private static final long serialVersionUID = 1L;

}
