package org.welnoren.geotools.model.style;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.net.URL;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.welnoren.geotools.model.FeatureStylable;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.map.FeatureLayer;
import org.geotools.styling.Style;
import org.geotools.xml.styling.SLDParser;

/**
 * Feature style read from the first user style of an SLD document; only the URL is serialized, the
 * document is read on first use and kept.
 */
@XStreamAlias(value = "sld_style")
@RequiredArgsConstructor
public class SLDStyle implements FeatureStylable {
	private final URL url;
	@XStreamOmitField
	private Style style;

	@Override
	public void applyToLayer(FeatureLayer layer) {
		// The first apply reads the document.
		layer.setStyle(getStyle());
	}

	/**
	 * SneakyThrows passes read failures of the URL on unchecked; a document without user style
	 * throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	@SneakyThrows
	public Style getStyle() {
		// The document is parsed once. Later calls return the same Style; after deserialization it
		// is read again.
		return style != null ? style : (style = new SLDParser(
				CommonFactoryFinder.getStyleFactory(null), url).readXML()[0]);
	}
}
