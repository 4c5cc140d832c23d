package org.welnoren.geotools.model2.style.simple.coverage.grid;

import com.google.common.collect.Range;

import java.awt.Color;
import java.awt.image.RenderedImage;

import org.welnoren.model2.style.simple.raster.RasterSimpleStyle;
import org.welnoren.opengis.coverage.CoverageUtils;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.ColorMap;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.SLD;
import org.geotools.styling.SelectedChannelType;
import org.geotools.styling.Style;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.Symbolizer;
import org.opengis.coverage.grid.GridCoverage;
import org.util.awt.image.RasterUtils;

/**
 * Tools to ease the creation of styles for raster data.
 */
public class GridCoverageSimpleStyleUtils {

    /**
     * Creates a simple {@link ColorMap} object by adding entries between lower
     * and higher points to an already created empty instance.
     * 
     * @param rasterSimpleStyle
     *            simple style
     * @param range
     *            range
     * @return color map
     */
    private static ColorMap getColorMap(final RasterSimpleStyle rasterSimpleStyle,
            final Range<Double> range) {
        StyleFactory styleFactory = CommonFactoryFinder.getStyleFactory(null);
        ColorMap colorMap = styleFactory.createColorMap();
        // A ramp blends colours linearly between entries. With black at 0 and white at 100, the
        // value 50 renders mid-grey.
        colorMap.setType(ColorMap.TYPE_RAMP);
        // Entries go in ascending quantity order, lower endpoint first, as a ramp expects. Both
        // endpoints must be bounded, or Guava throws IllegalStateException.
        colorMap.addColorMapEntry(getColorMapEntry(
                rasterSimpleStyle.getStartColor(), range.lowerEndpoint()));
        colorMap.addColorMapEntry(getColorMapEntry(
                rasterSimpleStyle.getEndColor(), range.upperEndpoint()));
        return colorMap;
    }

    /**
     * Creates a simple {@link ColorMap} object taking limits from a raster.
     * 
     * @param rasterSimpleStyle
     *            simple style
     * @param renderedImage
     *            rendered image
     * @param bandIndex
     *            band/channel index
     * @return color map
     * @see #getColorMap(RasterSimpleStyle, Range)
     */
    private static ColorMap getColorMap(final RasterSimpleStyle rasterSimpleStyle,
            final RenderedImage renderedImage, final int bandIndex) {
        // Limits are the band's actual minimum and maximum. getData copies the whole image, so
        // cost grows with raster size.
        return getColorMap(rasterSimpleStyle,
                RasterUtils.getDoubleRange(renderedImage.getData(), bandIndex));
    }

    /**
     * Creates a simple {@link ColorMapEntry} object.
     * 
     * @param color
     *            color
     * @param quant
     *            quantity
     * @return color map entry
     */
    private static ColorMapEntry getColorMapEntry(Color color, double quant) {
        StyleFactory sf = CommonFactoryFinder.getStyleFactory(null);
        StyleBuilder sb = new StyleBuilder();

        ColorMapEntry entry = sf.createColorMapEntry();
        // Quantity is the data value at which this colour applies exactly.
        entry.setQuantity(sb.literalExpression(quant));
        entry.setColor(sb.colorExpression(color));

        return entry;
    }

    /**
     * Creates a simple style (to be rendered using an user defined range of
     * colors) to be applied to a grid coverage data (single band).
     * 
     * @param rasterSimpleStyle
     *            simple style
     * @param grid
     *            grid
     * @return grid coverage simple style
     */
    public static Style getGridCoverageSimpleStyle(final RasterSimpleStyle rasterSimpleStyle,
            final GridCoverage grid) {
        // The single raster symbolizer is wrapped into a complete style.
        return SLD.wrapSymbolizers(getSymbolizer(rasterSimpleStyle, grid));
    }

    /**
     * Creates a {@link Symbolizer simple symbolizer} to be applied to grid
     * coverage data.
     * 
     * @param rasterSimpleStyle
     *            simple style
     * @param grid
     *            grid
     * @return symbolizer
     */
    private static Symbolizer getSymbolizer(final RasterSimpleStyle rasterSimpleStyle,
            final GridCoverage grid) {
        StyleFactory sf = CommonFactoryFinder.getStyleFactory(null);
        StyleBuilder sb = new StyleBuilder();
        // Resolves the style's band to a zero-based index, used for both the colour map limits and
        // the channel selection.
        int bandIndex = CoverageUtils.getBandIndex(grid,
                                                   rasterSimpleStyle.getBand());
        RasterSymbolizer rasterSymbolizer = sb.createRasterSymbolizer(
                getColorMap(rasterSimpleStyle, grid.getRenderedImage(),
                        bandIndex), rasterSimpleStyle.getOpacity());
        // Selects the current band/channel (channel names are 1-based)
        SelectedChannelType sct =
                sf.createSelectedChannelType(String.valueOf(bandIndex + 1),
                        sf.createContrastEnhancement());
        // For band index 0 the selected channel name is "1".
        rasterSymbolizer.setChannelSelection(sf.channelSelection(sct));
        return rasterSymbolizer;
    }
}
