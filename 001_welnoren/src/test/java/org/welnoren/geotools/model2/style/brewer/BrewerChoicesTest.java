/*
 * Checks the choice lists and defaults that the Spring context from BrewerFixtures offers for
 * brewer styling: palette types and their palettes, classifiers and which of them fit a channel,
 * default classes and channels, and the circle and square marks. Every lookup goes through
 * CONTEXT.getBean with a bean name plus arguments. A failure inside a bean factory reaches the
 * test as a RuntimeException, so the tests unwrap it and check its root cause.
 */
package org.welnoren.geotools.model2.style.brewer;

import static org.junit.jupiter.api.Assertions.*;
import static org.welnoren.geotools.model2.style.brewer.BrewerFixtures.*;

import com.google.common.base.Predicate;

import java.awt.Color;
import java.util.*;
import java.util.stream.Stream;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.jupiter.api.Test;
import org.welnoren.geotools.model2.style.brewer.classifier.GtClassifier;
import org.welnoren.geotools.model2.style.brewer.palette.GtPalette;
import org.welnoren.geotools.model2.style.brewer.palette.type.GtPaletteType;
import org.welnoren.geotools.model2.style.mark.GtMark;
import org.welnoren.model2.style.brewer.channel.Channel;
import org.welnoren.model2.style.brewer.classification.classifier.Classifier;

class BrewerChoicesTest {

	/**
	 * One data cache for the whole class, handed to every classifier bean lookup so they all load
	 * data through the same cache.
	 */
	private static final Object CACHE = dataCache();

	/**
	 * Attribute channels bound to Integer, String and Date, and a band channel over band b1; the
	 * Date channel is the one the tests expect to be refused.
	 */
	private static final Channel NUMBER = new AttrChannel("n", Integer.class), TEXT = new AttrChannel("s", String.class),
			DATE = new AttrChannel("d", Date.class), BAND = new BandCh(() -> "b1");

	@Test
	void paletteChoices() {
		List<GtPaletteType> types = (List<GtPaletteType>) CONTEXT.getBean("availablePaletteTypes");
		// paletteSize gives the largest class count each type offers, and maxPaletteSize matches
		// the largest of them, 12.
		assertEquals("[All 12, Numerical 11, Sequential 9, Diverging 11, Qualitative 12]",
				types.stream().map(type -> type.getName() + " " + CONTEXT.getBean("paletteSize", type)).toList().toString());
		assertEquals(12, CONTEXT.getBean("maxPaletteSize"));
		// Index 4 is the Qualitative type; only four of its palettes reach 9 classes.
		assertEquals(List.of("Paired colors", "Pastel1 colors", "Set1 colors", "Set3 colors"), names(types.get(4), 9));
		// jcolorbrewer stops Paired and Set3 at 11 colours; the stand-in adds ColorBrewer's twelfth
		List<GtPalette> twelve = (List<GtPalette>) CONTEXT.getBean("palettes", types.get(4), 12);
		assertEquals(List.of("Paired colors", "Set3 colors"), twelve.stream().map(GtPalette::getName).toList());
		// Copying each palette's 12 colours into a set checks that all twelve are distinct.
		assertEquals(List.of(12, 12), twelve.stream().map(palette -> Set.copyOf(palette.getColors(12)).size()).toList());
		assertEquals(names(types.get(4), 12), names(types.get(0), 12));
		// Palette counts for a class count: 18 Sequential palettes reach 9, 9 Numerical palettes
		// reach 10, and 31 palettes across All reach 9.
		assertEquals(List.of(18, 9, 31), List.of(names(types.get(2), 9).size(), names(types.get(1), 10).size(),
				names(types.get(0), 9).size()));
		GtPalette blues = (GtPalette) CONTEXT.getBean("defaultPalette");
		// getColors(3) gives a three-colour ramp of the default palette, and its third colour
		// fixes the exact blue.
		assertEquals(List.of("Blue shades", new Color(49, 130, 189)), List.of(blues.getName(), blues.getColors(3).get(2)));
	}

	@Test
	void classifierChoices() {
		List<GtClassifier> classifiers = (List<GtClassifier>) CONTEXT.getBean("availableClassifiers", CACHE);
		// Classifier names in the order the context lists them, which the index-based checks below
		// rely on.
		assertEquals(List.of("Equal interval", "Natural breaks (Jenks)", "Quantile", "Unique values"),
				classifiers.stream().map(Classifier::getName).toList());
		// Numeric and band channels default to an interval classifier, and the text channel to a
		// quantile one.
		assertEquals(List.of("GtIntervalClassifier", "GtIntervalClassifier", "GtQuantileClassifier"), Stream.of(NUMBER, BAND,
				TEXT).map(channel -> CONTEXT.getBean("defaultClassifier", channel, CACHE).getClass().getSimpleName()).toList());
		// A Date channel has no default classifier, and the UnsupportedOperationException is found
		// as the root cause of the wrapping exception.
		assertInstanceOf(UnsupportedOperationException.class,
				ExceptionUtils.getRootCause(assertThrows(RuntimeException.class, () -> CONTEXT.getBean("defaultClassifier", DATE, CACHE))));
		// Index 0 is Equal interval; with a text channel it still gets a default of 5 classes.
		assertEquals(5, CONTEXT.getBean("defaultClasses", TEXT, classifiers.get(0), CACHE));
		// For text only Quantile and Unique values are enabled, while for the band channel all
		// four classifiers are.
		assertEquals(List.of(false, false, true, true), enabled(TEXT, classifiers));
		assertEquals(List.of(true, true, true, true), enabled(BAND, classifiers));
	}

	@Test
	void channelAndMarkChoices() {
		Predicate<Channel> enabled = (Predicate<Channel>) CONTEXT.getBean("channelEnabled");
		assertEquals(List.of(true, true, false, true), Stream.of(NUMBER, TEXT, DATE, BAND).map(enabled::apply).toList());
		// The result is TEXT, the first channel in the list that channelEnabled accepts; a list
		// with only DATE leaves nothing to pick and fails with NoSuchElementException at the root.
		assertEquals(TEXT, CONTEXT.getBean("defaultChannel", List.of(DATE, TEXT, NUMBER)));
		assertInstanceOf(NoSuchElementException.class,
				ExceptionUtils.getRootCause(assertThrows(RuntimeException.class, () -> CONTEXT.getBean("defaultChannel", List.of(DATE)))));
		GtMark circle = (GtMark) CONTEXT.getBean("circleMark"), square = (GtMark) CONTEXT.getBean("squareMark");
		// Each mark reports the same text through getGtName and getName.
		assertEquals(List.of("Circle", "Circle", "Square", "Square"),
				List.of(circle.getGtName(), circle.getName(), square.getGtName(), square.getName()));
		// A second circleMark lookup equals the first, so the set keeps only two elements.
		assertEquals(2, new HashSet<>(List.of(circle, square, CONTEXT.getBean("circleMark"))).size());
	}

	/**
	 * Names of the palettes the context offers for a type and class count, kept in the order
	 * returned.
	 */
	private static List<String> names(GtPaletteType type, int classes) {
		return ((List<GtPalette>) CONTEXT.getBean("palettes", type, classes)).stream().map(GtPalette::getName).toList();
	}

	private static List<Boolean> enabled(Channel channel, List<GtClassifier> classifiers) {
		// The predicate depends on the channel, so it is fetched once per channel and then applied
		// to each classifier in list order.
		Predicate<Classifier> enabled = (Predicate<Classifier>) CONTEXT.getBean("classifierEnabled", channel);
		return classifiers.stream().map(enabled::apply).toList();
	}

}
