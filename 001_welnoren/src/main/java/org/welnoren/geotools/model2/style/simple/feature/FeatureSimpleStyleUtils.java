package org.welnoren.geotools.model2.style.simple.feature;

import org.welnoren.model2.style.simple.feature.FeatureSimpleStyle;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeatureType;

public class FeatureSimpleStyleUtils {
    
    /**
     * Creates a simple style (just one color) to be applied to a feature data.
     * 
     * @param featureSimpleStyle simple style
     * @param type               feature type
     * @return feature simple style
     */
    public static Style getFeatureSimpleStyle(
            final FeatureSimpleStyle featureSimpleStyle,
            final SimpleFeatureType type) {
        // GeoTools picks a point, line or polygon symbolizer from the type's geometry and paints
        // it in this single colour.
        return SLD.createSimpleStyle(type, featureSimpleStyle.getColor());
    }
    
}
