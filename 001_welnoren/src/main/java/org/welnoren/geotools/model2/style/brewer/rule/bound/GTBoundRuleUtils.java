package org.welnoren.geotools.model2.style.brewer.rule.bound;

import com.google.common.base.Function;
import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Range;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.awt.Color;
import java.util.List;

import org.bitbucket.dollar.Ranges;
import org.welnoren.geotools.filter.function.classification.rounding.RoundingUtils;
import org.welnoren.model2.style.brewer.rule.bound.BoundRule;
import org.welnoren.model2.style.brewer.rule.bound.BoundRuleModel;
import org.geotools.filter.function.RangedClassifier;
import org.util.guava.collect.bound.upper.DefaultUpperBound;

public class GTBoundRuleUtils {

	private static Iterable<BoundRule> getBoundRules(final RangedClassifier classifier, final Iterable<Color> colors,
			final BoundType boundType) {
		// Rule i takes the classifier's max of slot i as its upper bound, so slots start at zero
		// for whatever colors are passed in. With two colors the slots are 0 and 1.
		return Iterables.transform(
				IterUtil.zip(Ranges.upto(Iterables.size(colors)), colors), toBoundRule(classifier, boundType));
	}

	public static Iterable<BoundRule> getBoundRules(final RangedClassifier classifier, final List<Color> colors,
			final boolean interpolation, final Range<Double> dataRange) {
		// With interpolation there is one more color than classes. The first color bounds at
		// min(0) and color i+1 at max(i), so 4 classes use 5 colors.
		if (interpolation) {
			// Interpolación: la primera regla toma el mínimo del primer
			// intervalo del clasificador, cerrado
			BoundRule firstBoundRule = getFirstBoundRule(colors.get(0), classifier.getMin(0), BoundType.CLOSED);
			// Resto de reglas, una por clase que el clasificador devuelve
			Iterable<BoundRule> boundRules = getBoundRules(classifier,
					Iterables.limit(Iterables.skip(colors, 1), classifier.getSize()), BoundType.CLOSED);
			return Iterables.concat(ImmutableList.of(firstBoundRule), boundRules);
		} else {
			// Without interpolation there is one color per class; the last class is the last slot
			// both the colors and the classifier have (it may return fewer classes than asked).
			int lastSlot = Math.min(colors.size(), classifier.getSize()) - 1;
			// Sin interpolación: reglas abiertas hasta la penúltima; la
			// última se ajusta al rango de datos.
			Iterable<BoundRule> boundRules = getBoundRules(classifier, Iterables.limit(colors, lastSlot),
					BoundType.OPEN);
			BoundRule lastBoundRule = getLastBoundRule(colors.get(lastSlot),
					((Number) classifier.getMax(lastSlot)).doubleValue(), BoundType.OPEN, dataRange);
			return Iterables.concat(boundRules, ImmutableList.of(lastBoundRule));
		}
	}

	private static BoundRule getFirstBoundRule(final Color color, final Object value, final BoundType boundType) {
		return new BoundRuleModel(color, new DefaultUpperBound((Comparable) value, boundType));
	}

	/**
	 * Only the last rule depends on the data range; the earlier ones use the classifier breaks as
	 * they are.
	 */
	static private BoundRule getLastBoundRule(Color color, double value, BoundType boundType, Range<Double> dataRange) {
		// Si el último valor del clasificador coincide con el
		// máximo del conjunto de datos, se sube el límite para
		// que el máximo quede dentro del intervalo abierto.
		if (value == dataRange.upperEndpoint()) {
			value = RoundingUtils.getUpBreak(value);
		}
		return new BoundRuleModel(color, new DefaultUpperBound(value, boundType));
	}

	private static Function<Pair<Integer, Color>, BoundRule> toBoundRule(final RangedClassifier classifier,
			final BoundType boundType) {
		return new Function<Pair<Integer, Color>, BoundRule>() {
			@Override
			public BoundRule apply(Pair<Integer, Color> input) {
				// Classifier values stay in their own type here, whereas the last open rule is
				// converted to double.
				return new BoundRuleModel(input.second(),
						new DefaultUpperBound((Comparable) classifier.getMax(input.first()), boundType));
			}
		};
	}

}
