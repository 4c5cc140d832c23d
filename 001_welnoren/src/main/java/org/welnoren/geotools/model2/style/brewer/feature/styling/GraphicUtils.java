/*
 * Sets one size and one mark shape on every point symbolizer in a feature type style. It walks
 * each rule, then each of its symbolizers, and edits each matching graphic in place, so nothing is
 * returned.
 */
package org.welnoren.geotools.model2.style.brewer.feature.styling;

import org.welnoren.geotools.model2.style.mark.GtMark;
import org.geotools.styling.FeatureTypeStyle;
import org.geotools.styling.Graphic;
import org.geotools.styling.Mark;
import org.geotools.styling.PointSymbolizer;
import org.geotools.styling.Rule;
import org.geotools.styling.Symbolizer;
import org.opengis.filter.FilterFactory2;
import org.opengis.style.GraphicalSymbol;

public class GraphicUtils {

    public static void initializeGraphic(FilterFactory2 filterFactory, FeatureTypeStyle featureTypeStyle,
            GtMark gtMark, int size) {
        for (Rule rule : featureTypeStyle.rules()) {
            for (Symbolizer symbolizer : rule.symbolizers()) {
                // Other symbolizer kinds, such as lines, polygons and text, are left untouched.
                if (symbolizer instanceof PointSymbolizer) {
                    PointSymbolizer pointSymbolizer = (PointSymbolizer) symbolizer;
                    Graphic graphic = pointSymbolizer.getGraphic();
                    graphic.setSize(filterFactory.literal(size));
                    for (GraphicalSymbol graphicalSymbol : graphic.graphicalSymbols()) {
                        // Each symbol must be a Mark, since any other kind makes this cast throw
                        // ClassCastException.
                        Mark mark = (Mark) graphicalSymbol;
                        mark.setWellKnownName(filterFactory.literal(gtMark.getGtName()));
                    }
                }
            }
        }
    }

}
