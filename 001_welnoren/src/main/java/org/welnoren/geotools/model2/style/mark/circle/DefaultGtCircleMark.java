/*
 * Spring prototype bean named circleMark, active only under the geotools profile, pairing the
 * GeoTools mark name Circle with a localized display name.
 */
package org.welnoren.geotools.model2.style.mark.circle;

import org.welnoren.geotools.model2.style.mark.AbstractGtMark;
import org.welnoren.i18n.WelnorenLocale;
import org.springframework.context.annotation.Profile;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("circleMark")
@Scope(value = "prototype")
@Profile("geotools")
public class DefaultGtCircleMark extends AbstractGtMark implements GtCircleMark {

    public DefaultGtCircleMark() {
        super("Circle");
    }

    public String getName() {
        // Looked up on each call rather than stored in a field.
        return WelnorenLocale.getWelnorenString("Circle.text");
    }

}
