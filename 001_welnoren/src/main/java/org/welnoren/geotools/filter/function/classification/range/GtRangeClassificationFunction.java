package org.welnoren.geotools.filter.function.classification.range;

import com.google.common.cache.LoadingCache;

import java.math.RoundingMode;

import lombok.Setter;

import org.apache.commons.collections.keyvalue.MultiKey;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.filter.function.Classifier;
import org.geotools.filter.function.RangedClassifier;
import org.welnoren.geotools.filter.function.classification.GtClassificationFunction;
import org.welnoren.geotools.filter.function.classification.rounding.RoundingUtils;

/**
 * Classification into ranges, whose numeric breaks may be rounded.
 */
public abstract class GtRangeClassificationFunction extends GtClassificationFunction {

	/**
	 * Off unless set.
	 */
	@Setter
	private boolean rounding;

	protected GtRangeClassificationFunction(LoadingCache<MultiKey, Object> dataCache) {
		super(dataCache);
	}

	@Override
	public Classifier getClassifier(SimpleFeatureCollection featureCollection) {
		Classifier classifier = super.getClassifier(featureCollection);
		// A classifier that is not ranged is returned unchanged, even with rounding on.
		return rounding && classifier instanceof RangedClassifier ? round((RangedClassifier) classifier) : classifier;
	}

	/**
	 * Breaks rounded to one digit below the mean class width: the lowest down and the highest up, so
	 * every value stays inside, the inner ones to the nearest. Non-numeric breaks, or a single value
	 * (no width), are kept.
	 */
	private static Classifier round(RangedClassifier classifier) {
		// With one class, last is 0, so that single slot is floored at its minimum and ceiled at
		// its maximum.
		int last = classifier.getSize() - 1;
		// Only the first break is checked; all later breaks are then cast to Number.
		if (!(classifier.getMin(0) instanceof Number)) {
			return classifier;
		}
		double min = ((Number) classifier.getMin(0)).doubleValue();
		double max = ((Number) classifier.getMax(last)).doubleValue();
		if (max <= min) {
			return classifier;
		}
		// For example, min 0, max 35.7 and 10 classes give a width of 3.57, so 1 decimal.
		int decimals = RoundingUtils.getDecimals((max - min) / classifier.getSize());
		Comparable<?>[] mins = new Comparable<?>[classifier.getSize()];
		Comparable<?>[] maxs = new Comparable<?>[classifier.getSize()];
		for (int slot = 0; slot <= last; slot++) {
			// Adjacent breaks that are equal both round HALF_UP, so the classes stay contiguous. A
			// lowest break of 0.04 floors to 0.0.
			mins[slot] = RoundingUtils.round(((Number) classifier.getMin(slot)).doubleValue(), decimals,
					slot == 0 ? RoundingMode.FLOOR : RoundingMode.HALF_UP);
			// A highest break of 35.71 ceils to 35.8.
			maxs[slot] = RoundingUtils.round(((Number) classifier.getMax(slot)).doubleValue(), decimals,
					slot == last ? RoundingMode.CEILING : RoundingMode.HALF_UP);
		}
		return new RangedClassifier(mins, maxs);
	}

}
