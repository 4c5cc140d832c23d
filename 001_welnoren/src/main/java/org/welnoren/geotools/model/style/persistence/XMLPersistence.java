/*
 * Prepares an XStream instance to read and write style models by feeding it the XStream
 * annotations of each style class. The base model style classes are registered too. A caller runs
 * processAnnotations once on an XStream before using it to convert styles to or from XML, so that
 * the aliases and field mappings declared on these classes take effect.
 */
package org.welnoren.geotools.model.style.persistence;

import com.thoughtworks.xstream.XStream;

import org.welnoren.geotools.model.style.BrewerStyle;
import org.welnoren.geotools.model.style.ColorRasterStyle;
import org.welnoren.geotools.model.style.DefaultRasterStyle;
import org.welnoren.geotools.model.style.DefaultStyle;
import org.welnoren.geotools.model.style.GrayscaleRasterStyle;
import org.welnoren.geotools.model.style.LineStyle;
import org.welnoren.geotools.model.style.PointStyle;
import org.welnoren.geotools.model.style.PolygonStyle;
import org.welnoren.geotools.model.style.RasterStyle;
import org.welnoren.geotools.model.style.SLDStyle;

public class XMLPersistence {

	// styles
	
	public static void processAnnotations(XStream xstream)
			throws ClassNotFoundException {

		// Each call reads the annotations of one class; a class missing from this list would be
		// written with its default mapping.
		xstream.processAnnotations(DefaultStyle.class);
		xstream.processAnnotations(SLDStyle.class);
		xstream.processAnnotations(LineStyle.class);
		xstream.processAnnotations(PointStyle.class);
		xstream.processAnnotations(PolygonStyle.class);
		xstream.processAnnotations(BrewerStyle.class);
		xstream.processAnnotations(DefaultRasterStyle.class);
		xstream.processAnnotations(ColorRasterStyle.class);
		xstream.processAnnotations(GrayscaleRasterStyle.class);
		xstream.processAnnotations(RasterStyle.class);

		// Also registers the base style model classes of org.welnoren.model.style, so one call sets
		// up the whole style hierarchy.
		org.welnoren.model.style.persistence.XMLPersistence
				.processAnnotations(xstream);

	}
	
}
