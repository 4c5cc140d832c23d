/*
 * Turns a raster brewer style into a GeoTools style holding one raster symbolizer. The color map
 * is chosen by visiting the style's first rule with ColorMapGetter, and the style's opacity is
 * applied. The channel selection points at the band that the style's band channel names within the
 * given coverage. SLD.wrapSymbolizers then builds the style around that symbolizer.
 */
package org.welnoren.geotools.model2.style.brewer.raster;

import org.welnoren.geotools.model2.style.brewer.raster.styling.ColorMapGetter;
import org.welnoren.model2.style.brewer.channel.band.BandChannel;
import org.welnoren.model2.style.brewer.raster.RasterBrewerStyle;
import org.welnoren.model2.style.brewer.rule.Rule;
import org.welnoren.opengis.coverage.CoverageUtils;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.ColorMap;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.SelectedChannelType;
import org.geotools.styling.Style;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.Symbolizer;
import org.opengis.coverage.Coverage;

public class RasterBrewerStyleUtils {

	private static ColorMap getColorMap(RasterBrewerStyle rasterBrewerStyle) {
		// The first rule's kind selects the color map builder, which then converts every rule, so
		// the rules are expected to share that kind.
		Rule rule = rasterBrewerStyle.getRules().get(0);
		ColorMapGetter colorMapGetter = new ColorMapGetter(rasterBrewerStyle);
		// The rule calls back the visit overload for its own kind, which stores the finished map
		// in the getter.
		rule.accept(colorMapGetter);
		return colorMapGetter.getColorMap();
	}

	public static Style getRasterBrewerStyle(RasterBrewerStyle rasterBrewerStyle, Coverage coverage) {
		return SLD.wrapSymbolizers(getSymbolizer(rasterBrewerStyle, coverage));
	}

	  /**
	   * The style's channel must be a BandChannel, or the cast in the band lookup throws
	   * ClassCastException.
	   */
	  private static Symbolizer getSymbolizer(RasterBrewerStyle rasterBrewerStyle, Coverage coverage) {
		StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory( null );
	    StyleBuilder styleBuilder = new StyleBuilder();
	    RasterSymbolizer rasterSymbolizer = styleBuilder.createRasterSymbolizer(getColorMap(rasterBrewerStyle),
				rasterBrewerStyle.getOpacity());
		// Set channel selection
		int bandIndex = CoverageUtils.getBandIndex(coverage, ((BandChannel) rasterBrewerStyle.getChannel()).getBand());
		// SLD channel names count from 1, so the zero-based band index is shifted: band index 0
		// becomes channel "1", with a default contrast enhancement.
		SelectedChannelType selectedChannelType = styleFactory.createSelectedChannelType(String.valueOf(bandIndex + 1),
				styleFactory.createContrastEnhancement());
		rasterSymbolizer.setChannelSelection(styleFactory.channelSelection(selectedChannelType));
	    return rasterSymbolizer;
	  }
	
}
