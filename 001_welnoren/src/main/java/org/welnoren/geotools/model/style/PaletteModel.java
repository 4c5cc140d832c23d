/*
 * The bindable model behind palette selection. It holds a palette type, a class count, the chosen
 * palette and a list of ColorBrewer palettes sorted by name that offer classes + 1 colors for the
 * type. setType recomputes maximumClasses from the type's largest palette and refreshes the list;
 * setClasses refreshes the list for the new count. An empty list is filled all at once. Otherwise
 * it is edited in place: palettes whose names are no longer offered are removed and new ones are
 * inserted at their sorted position, so bound list views see small changes and entries for names
 * still offered stay the same objects. Names are compared ignoring case throughout.
 */
package org.welnoren.geotools.model.style;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.common.collect.ArrayListModel;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.sf.jga.fn.comparison.EqualTo;
import net.sf.jga.fn.comparison.Greater;

import org.bitbucket.dollar.Ranges;
import org.geotools.brewer.color.BrewerPalette;
import org.geotools.brewer.color.ColorBrewer;
import org.geotools.brewer.color.PaletteType;

public class PaletteModel extends Model {
	public static final String PROPERTY_TYPE = "type";
	public static final String PROPERTY_PALETTE = "palette";
	public static final String PROPERTY_CLASSES = "classes";
	public static final String PROPERTY_MAXIMUM_CLASSES = "maximumClasses";

	private PaletteType type;
	private BrewerPalette palette;
	private List<BrewerPalette> palettes;
	/**
	 * Starts at 0, so a first setType lists palettes with at least 1 color until classes is set.
	 */
	private int classes;
	private int maximumClasses;

	/**
	 * Built on NameComparator, so palette a is greater than b when a's name sorts later, ignoring
	 * case.
	 */
	private static class BrewerPaletteGreater extends
			Greater<BrewerPalette> {

		private final static BrewerPaletteGreater INSTANCE = new BrewerPaletteGreater();

		public BrewerPaletteGreater() {
			super(new NameComparator());
		}

		public static BrewerPaletteGreater getInstance() {
			return INSTANCE;
		}
	}

	/**
	 * Orders palettes by their largest color count; getMaximumClasses uses it.
	 */
	private static class MaxColorComparator implements Comparator<BrewerPalette> {

		@Override
		public int compare(BrewerPalette o1, BrewerPalette o2) {
			return Integer.valueOf(o1.getMaxColors()).compareTo(
					Integer.valueOf(o2.getMaxColors()));
		}
	}

	private static class NameComparator implements Comparator<BrewerPalette> {
		private static final Comparator<String> COMPARATOR = String.CASE_INSENSITIVE_ORDER;

		public static Comparator<String> getComparator() {
			return COMPARATOR;
		}

		@Override
		public int compare(BrewerPalette o1, BrewerPalette o2) {
			return getComparator().compare(o1.getName(), o2.getName());
		}
	}

	/**
	 * Matches palettes by name, ignoring case, not by identity, so a different instance with the
	 * same name counts as present.
	 */
	private static class PaletteFinder extends EqualTo<String> implements
			Predicate<BrewerPalette> {
		private final BrewerPalette palette;

		public PaletteFinder(final BrewerPalette palette) {
			super(NameComparator.getComparator());
			this.palette = palette;
		}

		@Override
		public boolean apply(BrewerPalette input) {
			return fn(input.getName(), getPalette().getName());
		}

		private BrewerPalette getPalette() {
			return palette;
		}
	}

	private static boolean containPalette(
			final Iterable<BrewerPalette> palettes,
			final BrewerPalette palette) {
		// The filtered view is lazy, so isEmpty stops at the first matching name.
		return !Iterables.isEmpty(Iterables.filter(palettes, new PaletteFinder(
				palette)));
	}

	private static void retainPalettes(
			final Iterator<BrewerPalette> iterator,
			final Iterable<BrewerPalette> palettes) {
		// Removing through the iterator removes from the observed list itself, so its listeners
		// see each removal.
		while (iterator.hasNext()) {
			if (!containPalette(palettes, iterator.next())) {
				iterator.remove();
			}
		}
	}
	
	private void addPalette(final BrewerPalette palette) {
		// An empty list takes index 0; otherwise the palette goes before the first entry that
		// sorts after it.
		getPalettes().add(
				getPalettes().isEmpty() ? 0 : getPaletteIndex(palette), palette);
	}

	private void addPalettes(final Iterable<BrewerPalette> palettes) {
		for (final BrewerPalette palette : palettes) {
			if (!containPalette(getPalettes(), palette)) {
				addPalette(palette);
			}
		}
	}

	public int getClasses() {
		return classes;
	}

	private ColorBrewer getColorBrewer() {
		return ColorBrewer.instance();
	}

	public int getMaximumClasses() {
		return maximumClasses;
	}

	/**
	 * Largest color count of any palette of the type less one, as n classes take n + 1 colors (see
	 * ColoredBreakFunctor); an empty palette set makes max throw.
	 */
	private int getMaximumClasses(final PaletteType type) {
		return Ordering
				.from(new MaxColorComparator())
				.max(getPaletteList(type)).getMaxColors() - 1;
	}

	private Iterable<BrewerPalette> getOrderedPalettes(
			final Iterable<BrewerPalette> palettes) {
		return Ordering.from(new NameComparator()).sortedCopy(palettes);
	}

	private Iterable<BrewerPalette> getOrderedPalettes(final PaletteType type,
			int classes) {
		return Ordering.from(new NameComparator()).sortedCopy(
				getPaletteList(type, classes));
	}

	public BrewerPalette getPalette() {
		return palette;
	}

	// Position of the first palette ordered after the given one, keeping the list sorted by name
	private int getPaletteIndex(final BrewerPalette palette) {
		// For the list Blues, Greens, Reds, adding Oranges skips Blues and Greens, finds Reds
		// greater and returns 2.
		for (int index : Ranges.upto(getPalettes().size())) {
			if (greater(getPalettes().get(index), palette)) {
				return index;
			}
		}
		// When no entry sorts after the palette, it goes at the end.
		return getPalettes().size();
	}
	
	private List<BrewerPalette> getPaletteList(final PaletteType type) {
		return Arrays.asList(getPalettes(type));
	}

	private List<BrewerPalette> getPaletteList(final PaletteType type,
			int classes) {
		return Arrays.asList(getPalettes(type, classes));
	}

	public List<BrewerPalette> getPalettes() {
		// Created on first use as an ArrayListModel, so bound list views get change events; the
		// same list object is kept for the model's lifetime.
		return palettes != null ? palettes
				: (palettes = new ArrayListModel<BrewerPalette>());
	}

	private BrewerPalette[] getPalettes(final PaletteType type) {
		return getColorBrewer().getPalettes(type);
	}

	private BrewerPalette[] getPalettes(final PaletteType type, int classes) {
		// Asks for one color more than classes: 5 classes request palettes with 6 colors.
		return getColorBrewer().getPalettes(type, classes + 1);
	}

	public PaletteType getType() {
		return type;
	}

	private boolean greater(final BrewerPalette palette1,
			final BrewerPalette palette2) {
		return BrewerPaletteGreater.getInstance().fn(palette1, palette2);
	}

	private void retainPalettes(
			final Iterable<BrewerPalette> palettes) {
		retainPalettes(getPalettes().iterator(), palettes);
	}

	/**
	 * Changing the class count narrows or widens the palette list to palettes offering one color
	 * more.
	 */
	public void setClasses(int classes) {
		final int old = this.classes;
		this.classes = classes;
		firePropertyChange(PaletteModel.PROPERTY_CLASSES, old, classes);
		// The classes event fires before the list is refreshed, so its listeners still see the old
		// list.
		setPalettes(getType(), getClasses());
	}

	private void setMaximumClasses(int classes) {
		final int old = this.maximumClasses;
		this.maximumClasses = classes;
		firePropertyChange(PaletteModel.PROPERTY_MAXIMUM_CLASSES, old, classes);
	}

	public void setPalette(final BrewerPalette palette) {
		final BrewerPalette old = this.palette;
		this.palette = palette;
		firePropertyChange(PaletteModel.PROPERTY_PALETTE, old, palette);
	}

	private void setPalettes(final List<BrewerPalette> palettes) {
		// First fill: add a name-sorted copy in one step.
		if (getPalettes().isEmpty()) {
			Iterables.addAll(getPalettes(), getOrderedPalettes(palettes));
		} else {
			// Stale names are removed first, so the positions found for new palettes come from the
			// pruned, still-sorted list.
			retainPalettes(palettes);
			addPalettes(palettes);
		}
	}

	private void setPalettes(final PaletteType type, int classes) {
		setPalettes(getPaletteList(type, classes));
	}

	public void setType(final PaletteType type) {
		final PaletteType old = this.type;
		this.type = type;
		firePropertyChange(PaletteModel.PROPERTY_TYPE, old, type);
		// The maximum is worked out from every palette of the type, whatever the class count,
		// before the list is refreshed for the current count.
		setMaximumClasses(getMaximumClasses(getType()));
		setPalettes(getType(), getClasses());
	}
}
