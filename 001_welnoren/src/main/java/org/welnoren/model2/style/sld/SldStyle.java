package org.welnoren.model2.style.sld;

import java.net.URL;

import org.welnoren.model2.style.Style;

/**
 * Style read from the SLD document at an URL.
 */
public interface SldStyle extends Style {

	/**
	 * Location the SLD document is loaded from.
	 */
	URL getUrl();

}
