/*
 * Anything that exposes a name as a String.
 */
package org.util.object;

public interface Named {

	String getName();

}
