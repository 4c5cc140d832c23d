/*
 * Turns an explicit GeoTools classifier and a color list into explicit rules, one per class slot,
 * each holding that slot's color and the classifier's values for the slot.
 */
package org.welnoren.geotools.model2.style.brewer.rule.explicit;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;

import edu.rice.cs.plt.iter.IterUtil;
import edu.rice.cs.plt.tuple.Pair;

import java.awt.Color;
import java.util.List;

import org.bitbucket.dollar.Ranges;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRule;
import org.welnoren.model2.style.brewer.rule.explicit.ExplicitRuleModel;
import org.geotools.filter.function.ExplicitClassifier;

public class GTExplicitRuleUtils {

    public static Iterable<ExplicitRule> getExplicitRules(
            final ExplicitClassifier classifier,
            final List<Color> colors) {
        // Pairs each slot index from Ranges.upto(size) with the color at the same list position;
        // Iterables.transform is lazy, so toExplicitRule runs only when the result is iterated.
        return Iterables.transform(IterUtil.zip(
                Ranges.upto(classifier.getSize()), colors), toExplicitRule(classifier));
    }

    private static Function<Pair<Integer, Color>, ExplicitRule> toExplicitRule(
            final ExplicitClassifier classifier) {
        return new Function<Pair<Integer, Color>, ExplicitRule>() {
            @Override
            public ExplicitRule apply(Pair<Integer, Color> input) {
                return new ExplicitRuleModel(input.second(), classifier
                        .getValues(input.first()));
            }
        };
    }

}
