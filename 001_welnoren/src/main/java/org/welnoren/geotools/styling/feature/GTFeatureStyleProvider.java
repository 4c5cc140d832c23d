/*
 * Visitor over model2 styles that builds a GeoTools Style for one feature type and keeps the
 * result in a field, which getStyle reads after the style's accept has run. Brewer styles with
 * rules and simple styles are handed to their utility classes. A brewer style without rules is
 * styled as a fresh default simple style. SLD styles are parsed from their URL. getStyle returns
 * null until one of these visits has assigned a style.
 */
package org.welnoren.geotools.styling.feature;

import lombok.SneakyThrows;

import org.welnoren.geotools.model2.style.brewer.feature.FeatureBrewerStyleUtils;
import org.welnoren.geotools.model2.style.simple.feature.FeatureSimpleStyleUtils;
import org.welnoren.model2.style.StyleAdapter;
import org.welnoren.model2.style.brewer.feature.FeatureBrewerStyle;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyle;
import org.welnoren.model2.style.simple.feature.FeatureSimpleStyleModel;
import org.welnoren.model2.style.sld.SldStyle;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.Style;
import org.geotools.xml.styling.SLDParser;
import org.opengis.feature.simple.SimpleFeatureType;

public class GTFeatureStyleProvider extends StyleAdapter {
	private Style style;
	private final SimpleFeatureType featureType;

	public GTFeatureStyleProvider(SimpleFeatureType featureType) {
		this.featureType = featureType;
	}

	public void visit(FeatureBrewerStyle featureBrewerStyle) {
		// With an empty rule list, a default FeatureSimpleStyleModel is styled instead of the
		// brewer rules.
		if (featureBrewerStyle.getRules().isEmpty()) {
			this.visit(new FeatureSimpleStyleModel());
		} else {
			style = FeatureBrewerStyleUtils.getFeatureBrewerStyle(
					featureBrewerStyle, featureType);
		}
	}

	public void visit(FeatureSimpleStyle featureSimpleStyle) {
		style = FeatureSimpleStyleUtils.getFeatureSimpleStyle(
				featureSimpleStyle, featureType);
	}

	/**
	 * SneakyThrows lets the checked exceptions raised while reading the SLD propagate without
	 * being declared.
	 */
	@SneakyThrows
	public void visit(SldStyle sldStyle) {
		SLDParser sldParser = new SLDParser(
				CommonFactoryFinder.getStyleFactory(null),
				sldStyle.getUrl());
		// readXML returns an array and only its first style is kept, so an SLD yielding no styles
		// throws ArrayIndexOutOfBoundsException here.
		style = sldParser.readXML()[0];
	}

	public Style getStyle() {
		return style;
	}
}
