/*
 * Builds GeoTools symbolizers from the style models by turning model values into literal
 * expressions through the shared style and filter factories. Vector symbolizers are assembled from
 * strokes, fills and marks, and a point symbolizer wraps a graphic that holds one mark. Raster
 * symbolizers pair a color map with a channel selection. The color map is either a black-to-white
 * ramp over a band's value range or a list of entries built from colored breaks. The class holds
 * no state beyond the two factories, so its methods can be called in any order.
 */
package org.welnoren.geotools.model.style;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;
import com.google.common.primitives.Doubles;

import java.awt.Color;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

import org.welnoren.model.style.ColoredBreak;
import org.welnoren.model.style.FillingModel;
import org.welnoren.model.style.LineModel;
import org.welnoren.model.style.MarkerModel;
import org.geotools.coverage.Category;
import org.geotools.coverage.GridSampleDimension;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.styling.ColorMap;
import org.geotools.styling.ColorMapEntry;
import org.geotools.styling.Fill;
import org.geotools.styling.Font;
import org.geotools.styling.Graphic;
import org.geotools.styling.LineSymbolizer;
import org.geotools.styling.PointSymbolizer;
import org.geotools.styling.PolygonSymbolizer;
import org.geotools.styling.RasterSymbolizer;
import org.geotools.styling.Stroke;
import org.geotools.styling.StyleBuilder;
import org.geotools.styling.StyleFactory;
import org.geotools.styling.TextSymbolizer;
import org.opengis.coverage.SampleDimension;
import org.opengis.coverage.grid.GridCoverage;
import org.opengis.filter.FilterFactory;
import org.opengis.style.GraphicalSymbol;
import org.util.awt.image.RasterUtils;

/**
 * Builds GeoTools symbolizers from the welnoren style models; a disabled line or filling model
 * yields a null stroke or fill, so that part is not drawn.
 */
public class SymbolizerUtils {

	/**
	 * Factories obtained once with default hints and shared by the builders below; createColorMap
	 * over colored breaks fetches its own style factory instead.
	 */
	private static StyleFactory sf = CommonFactoryFinder
			.getStyleFactory(null);
	private static FilterFactory ff = CommonFactoryFinder
			.getFilterFactory(null);

	// *** ***** ***** ***** ***** ***** ***** ***** ***** *** //
	// ColorMap

	private static ColorMap createColorMap(double min, double max) {
		// A ramp with two entries, black at min and white at max, which the renderer interpolates
		// between; with min 0 and max 255 a value of 127.5 comes out mid-gray.
		ColorMap colorMap = sf.createColorMap();
		colorMap.setType(ColorMap.TYPE_RAMP);
		colorMap.addColorMapEntry(createColorMapEntry(Color.BLACK, min));
		colorMap.addColorMapEntry(createColorMapEntry(Color.WHITE, max));
		return colorMap;
	}

	private static ColorMap createColorMap(double[] samples) {
		// NaN samples are dropped before the range is taken; if every sample is NaN, the Guava min
		// throws NoSuchElementException.
		return createColorMap(min(samples),max(samples));
	}
	
	private static ColorMap createColorMap(GridCoverage coverage, int band) {
		return createColorMap(coverage.getSampleDimension(band));		
	}

	/**
	 * Entries are added in iteration order, so breaks are expected in ascending value order. For
	 * example, breaks 0 red and 10 blue with TYPE_INTERVALS give entries 0 red, 10 blue and
	 * +infinity blue. An empty iterable with TYPE_INTERVALS makes Iterables.getLast throw
	 * NoSuchElementException.
	 */
	private static ColorMap createColorMap(Iterable<ColoredBreak> coloredBreaks, int type) {
		StyleFactory styleFactory = CommonFactoryFinder
				.getStyleFactory(null);
		ColorMap colorMap = styleFactory.createColorMap();
		colorMap.setType(type);
		for (ColoredBreak coloredBreak : coloredBreaks) {
			colorMap.addColorMapEntry(createColorMapEntry(coloredBreak));
		}
		if (type == ColorMap.TYPE_INTERVALS) {
			// open-ended entry so values above the last break keep its color
			ColoredBreak lastColoredBreak = Iterables.getLast(coloredBreaks);
			colorMap.addColorMapEntry(createColorMapEntry(
					lastColoredBreak.getColor(), Double.POSITIVE_INFINITY));
		}
		return colorMap;
	}

	private static ColorMap createColorMap(Range<Double> range) {
		return createColorMap(range.lowerEndpoint(), range.upperEndpoint());
	}

	private static ColorMap createColorMap(RenderedImage renderedImage, int band) {
		// RenderedImage.getData copies the whole image into one Raster, so the range comes from
		// actual pixel values of the band rather than metadata.
		return createColorMap(RasterUtils.getDoubleRange(
				renderedImage.getData(), band));
	}

	/**
	 * Uses the declared minimum and maximum of the sample dimension, with no pixel scan.
	 */
	private static ColorMap createColorMap(SampleDimension sampleDimension) {
		return createColorMap(sampleDimension.getMinimumValue(),
				sampleDimension.getMaximumValue());		
	}
	
	// *** ***** ***** ***** ***** ***** ***** ***** ***** *** //
	// ColorMapEntry
	
	private static ColorMapEntry createColorMapEntry(Color color, double value) {
		// The StyleBuilder only turns the number and the color into expressions; the quantity is
		// the value at which that color applies.
		StyleBuilder styleBuilder = new StyleBuilder();
		ColorMapEntry entry = sf.createColorMapEntry();
		entry.setQuantity(styleBuilder.literalExpression(value));
		entry.setColor(styleBuilder.colorExpression(color));
		return entry;
	}

	private static ColorMapEntry createColorMapEntry(ColoredBreak coloredBreak) {
		return createColorMapEntry(coloredBreak.getColor(),
				coloredBreak.getValue());
	}
	
	// *** ***** ***** ***** ***** ***** ***** ***** ***** *** //
	// Fill
	
	private static Fill createFilling(FillingModel fillingModel) {
		return fillingModel.isEnabled() ? sf.createFill(
				ff.literal(fillingModel.getColor()),
				ff.literal(fillingModel.getOpacity())) : null;
	}
	
	// *** ***** ***** ***** ***** ***** ***** ***** ***** *** //
	// Graphic
	
	private static Graphic createGraphic(MarkerModel markerModel,
			LineModel borderModel, FillingModel fillingModel) {
		Graphic graphic = sf.createDefaultGraphic();
		// The default graphic already carries a symbol, so it is cleared to leave the model's mark
		// as the only one.
		graphic.graphicalSymbols().clear();
		graphic.graphicalSymbols().add(
				createMarker(markerModel, borderModel, fillingModel));
		// The same marker size is set both here and on the mark itself.
		graphic.setSize(ff.literal(markerModel.getSize()));
		return graphic;
	}
	
	// *** ***** ***** ***** ***** ***** ***** ***** ***** *** //
	// Symbolizer
	
	public static RasterSymbolizer createGrayscaleSymbolizer(
			GridCoverage coverage, int band, double opacity) {
		RasterSymbolizer symbolizer = new StyleBuilder().createRasterSymbolizer(
				createColorMap(coverage.getRenderedImage(),band), opacity);
		// SLD channel names count from one, so band 0 selects channel "1"; the contrast
		// enhancement is the factory default.
		symbolizer.setChannelSelection(sf.channelSelection(sf.createSelectedChannelType(String.valueOf(band + 1),
						sf.createContrastEnhancement())));
		return symbolizer;
	}

	public static TextSymbolizer createLabelSymbolizer(LabelModel labelModel) {
		// With a descriptor, labels show the feature attribute named by the descriptor's local
		// name, in black with the default font. Otherwise the factory's default text symbolizer is
		// returned.
		return hasDescriptor(labelModel) ? sf.createTextSymbolizer(sf
				.createFill(ff.literal(Color.BLACK)), new Font[] { sf
				.getDefaultFont() }, null,
				ff.property(labelModel.getDescriptor().getLocalName()), null,
				null) : sf.createTextSymbolizer();
	}

	private static Stroke createLineStroke(LineModel lineModel) {
		return lineModel.isEnabled() ? sf.createStroke(
				ff.literal(lineModel.getColor()),
				ff.literal(lineModel.getWidth())) : null;
	}
	
	public static LineSymbolizer createLineSymbolizer(LineModel lineModel) {
		return sf.createLineSymbolizer(createLineStroke(lineModel), null);
	}
	
	private static GraphicalSymbol createMarker(MarkerModel markerModel,
			LineModel borderModel, FillingModel fillingModel) {
		// The final literal 0 is the mark's rotation.
		return sf.createMark(ff.literal(markerModel.getSymbol()),
				createMarkerLineStroke(markerModel, borderModel),
				createMarkerFilling(markerModel, fillingModel),
				ff.literal(markerModel.getSize()), ff.literal(0));
	}
	
	private static Fill createMarkerFilling(MarkerModel markerModel,
			FillingModel fillingModel) {
		// A disabled marker gets Fill.NULL, while its stroke below becomes null. An enabled marker
		// still depends on the filling model's own enabled flag.
		return markerModel.isEnabled() ? createFilling(fillingModel) : Fill.NULL;
	}
	
	private static Stroke createMarkerLineStroke(MarkerModel markerModel,
			LineModel borderModel) {
		return markerModel.isEnabled() ? createLineStroke(borderModel) : null;
	}

	public static PointSymbolizer createPointSymbolizer(MarkerModel markerModel,
			LineModel borderModel, FillingModel fillingModel) {
		return sf.createPointSymbolizer(
				createGraphic(markerModel, borderModel, fillingModel), null);
	}
	
	public static PolygonSymbolizer createPolygonSymbolizer(LineModel borderModel,
			FillingModel fillingModel) {
		return sf.createPolygonSymbolizer(createLineStroke(borderModel),
				createFilling(fillingModel), null);
	}
	
	public static RasterSymbolizer createRasterSymbolizer(GridCoverage coverage) {
		GridCoverage2D gridCoverage2D = (GridCoverage2D) coverage;
		// Coverages with three or more bands use the factory's default raster symbolizer. Fewer
		// bands get a grayscale ramp over band 0 at full opacity.
		return coverage.getNumSampleDimensions() >= 3 ? sf
				.getDefaultRasterSymbolizer()
				: createGrayscaleSymbolizer(coverage, 0, 1);
	}

	/**
	 * band is zero-based and is turned into a one-based channel name, as in
	 * createGrayscaleSymbolizer.
	 */
	public static RasterSymbolizer createRasterSymbolizer(Iterable<ColoredBreak> coloredBreaks, int band, int type, double opacity) {
		RasterSymbolizer symbolizer = new StyleBuilder().createRasterSymbolizer(
				createColorMap(coloredBreaks, type), opacity);
		symbolizer.setChannelSelection(sf.channelSelection(sf.createSelectedChannelType(String.valueOf(band + 1),
						sf.createContrastEnhancement())));
		return symbolizer;
	}
	
	// *******************************************************************
	// Common utils
	// *******************************************************************

	private static Iterable<Double> filterNaN(Iterable<Double> values) {
		// Double's natural order ranks NaN above every number, so without this lazy filter max
		// would return NaN.
		return Iterables.filter(values, new Predicate<Double>() {
			@Override
			public boolean apply(Double input) {
				return !Double.isNaN(input);
			}
		});
	}

	private static double[] getSamples(Raster data, int band) {
		// Copies every pixel of one band, row by row, into a new array sized width times height.
		return data.getSamples(0, 0, data.getWidth(), data.getHeight(), band,
				(double[]) null);
	}

	private static boolean hasDescriptor(LabelModel labelModel) {
		// Both checks are needed because createLabelSymbolizer dereferences the descriptor.
		return labelModel.isEnabled() && labelModel.getDescriptor() != null;
	}

	private static double max(double[] samples) {
		return Ordering.natural().max(filterNaN(Doubles.asList(samples)));
	}
	
	private static double min(double[] samples) {
		return Ordering.natural().min(filterNaN(Doubles.asList(samples)));
	}
	
	@SuppressWarnings({ "rawtypes", "unused" })
	private static void showMinMax(double[] samples) {
		System.out.println("samples " + min(samples) + " - " + max(samples));
	}

	@SuppressWarnings({ "rawtypes", "unused" })
	private static void showMinMax(SampleDimension sampleDimension) {
		System.out.println("sampleDimension "
				+ sampleDimension.getMinimumValue() + " ... "
				+ sampleDimension.getMaximumValue());
		// The casts assume a GridSampleDimension; any other implementation throws
		// ClassCastException.
		System.out.println((((GridSampleDimension) sampleDimension)
				.getCategories().size() + " categories"));
		for (Category category : ((GridSampleDimension) sampleDimension)
				.getCategories()) {
			System.out.println(category);
		}
	}	
}
