package org.welnoren.model.style.persistence;

import com.thoughtworks.xstream.XStream;

import org.welnoren.model.style.ColoredBreak;
import org.welnoren.model.style.DefaultRasterStyle;
import org.welnoren.model.style.DefaultStyle;
import org.welnoren.model.style.FillingModel;
import org.welnoren.model.style.LineModel;
import org.welnoren.model.style.LineStyle;
import org.welnoren.model.style.MarkerModel;
import org.welnoren.model.style.PointStyle;

/**
 * Registers the XStream annotations of the base style model classes.
 */
public class XMLPersistence {

	/**
	 * Also allows XStream to read every org.welnoren type, which it refuses by default. The base
	 * styles carry no alias, so the aliases of the GeoTools subclasses registered before stay theirs.
	 */
	public static void processAnnotations(XStream xstream) {
		// Each ** also matches nested packages, so every subpackage of org.welnoren is allowed.
		xstream.allowTypesByWildcard(new String[] {"org.welnoren.**"});
		xstream.processAnnotations(new Class<?>[] {DefaultStyle.class,
				DefaultRasterStyle.class, LineStyle.class, PointStyle.class,
				LineModel.class, MarkerModel.class, FillingModel.class,
				ColoredBreak.class});
	}
}
