/*
 * Turns a ranged classifier and a ColorBrewer palette into a list of colored breaks, one per class
 * boundary. The public fn asks the palette for class count plus one colors, pairs each slot index
 * with the color at that slot, and maps every pair to a ColoredBreak holding the color and a
 * numeric boundary value. A null palette yields null instead of a list.
 */
package org.welnoren.geotools.model.style;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import edu.rice.cs.plt.tuple.Pair;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

import net.sf.jga.fn.BinaryFunctor;

import org.bitbucket.dollar.Ranges;
import org.welnoren.model.style.ColoredBreak;
import org.geotools.brewer.color.BrewerPalette;
import org.geotools.filter.function.RangedClassifier;
import org.util.iterator.PairIterable;

public class ColoredBreakFunctor extends
		BinaryFunctor<RangedClassifier, BrewerPalette, List<ColoredBreak>> {

	@Override
	public List<ColoredBreak> fn(final RangedClassifier classifier,
			final BrewerPalette palette) {
		// A classifier with 3 classes has 4 boundaries, so 4 colors and 4 breaks are requested.
		return palette != null ? fn(classifier, palette,
				classifier.getSize() + 1) : null;
	}

	private List<ColoredBreak> fn(final RangedClassifier classifier,
			final BrewerPalette palette, final int breaks) {
		return Lists.newArrayList(Iterables.transform(
				PairIterable.makePairIterable(Ranges.upto(breaks),
						Arrays.asList(palette.getColors(breaks))),
				new Function<Pair<Integer, Color>, ColoredBreak>() {

					@Override
					public ColoredBreak apply(final Pair<Integer, Color> input) {
						return getColoredBreak(input.second(),
								getValue(input.first()));
					}

					private ColoredBreak getColoredBreak(final Color color,
							final Object value) {
						// The classifier bound must be a Number, or this cast throws
						// ClassCastException.
						return new ColoredBreak(color, ((Number) value).doubleValue());
					}

					// The last break takes the upper bound of the last class
					private Object getValue(final Integer slot) {
						// With 3 classes, slots 0 to 2 take getMin of classes 0 to 2, and slot 3,
						// equal to the class count, takes getMax(2).
						return slot != classifier.getSize() ? classifier
								.getMin(slot) : classifier.getMax(slot - 1);
					}
				}));
	}
}
