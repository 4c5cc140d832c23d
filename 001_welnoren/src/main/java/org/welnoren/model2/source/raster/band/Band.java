package org.welnoren.model2.source.raster.band;

/**
 * Band of a raster, known by the name of its sample dimension.
 */
public interface Band {

	/**
	 * Name of the sample dimension; a band channel takes this same name.
	 */
	String getName();

}
