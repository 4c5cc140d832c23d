/*
 * Turns a ranged GeoTools classifier and a color list into range rules, pairing each class slot
 * with a color and a Guava Range over that slot's min and max.
 */
package org.welnoren.geotools.model2.style.brewer.rule.range;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Range;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.awt.Color;
import java.util.List;

import org.bitbucket.dollar.Ranges;
import org.welnoren.model2.style.brewer.rule.range.RangeRule;
import org.welnoren.model2.style.brewer.rule.range.RangeRuleModel;
import org.geotools.filter.function.RangedClassifier;

public class GTRangeRuleUtils {

    public static Iterable<RangeRule> getRangeRules(
            final RangedClassifier classifier, final List<Color> colors) {
        return Iterables.transform(IterUtil.zip(
                Ranges.upto(classifier.getSize()), colors),
                toRangeRule(classifier, classifier.getSize() - 1));
    }

    private static Function<Pair<Integer, Color>, RangeRule> toRangeRule(
            final RangedClassifier classifier, final int endSlot) {
        return new Function<Pair<Integer, Color>, RangeRule>() {
            @Override
            public RangeRule apply(Pair<Integer, Color> input) {
                return new RangeRuleModel(input.second(), getRange(classifier,
                        input.first()));
            }

            private Range<Comparable<?>> getRange(final RangedClassifier classifier,
                    final int slot) {
                Comparable<?> lower = (Comparable<?>) classifier.getMin(slot);
                Comparable<?> upper = (Comparable<?>) classifier.getMax(slot);
                // Half-open ranges keep neighbouring slots from sharing a break value, and the
                // closed last range keeps the top value in a class; for size 3, endSlot is 2, so
                // slot 0 with min 0 and max 10 gives [0, 10) and slot 2 with min 20 and max 30
                // gives [20, 30].
                return slot != endSlot ? Range.closedOpen(lower, upper) : Range
                        .closed(lower, upper);
            }
        };
    }

}
