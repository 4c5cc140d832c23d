/*
 * Pairs an R polygon with a JTS line string so that either one can be built from the other.
 * Constructors given a line string create the R polygon through RPolygonProvider. Constructors
 * given an R polygon or an R variable rebuild the line string from the polygon's coordinates.
 * Every public constructor ends in the private one, which sets the R polygon as the decorator's
 * delegate and stores the line string.
 */
package org.welnoren.geotools.r2.packages.sp.polygon;

import javax.annotation.Nullable;

import org.welnoren.r2.packages.sp.polygon.DefaultRPolygon;
import org.welnoren.r2.packages.sp.polygon.RPolygon;
import org.welnoren.r2.packages.sp.polygon.RPolygonDecorator;
import org.geotools.geometry.jts.JTSFactoryFinder;
import org.locationtech.jts.geom.LineString;
import org.rosuda.REngine.REXPMismatchException;
import org.rosuda.REngine.REngine;
import org.rosuda.REngine.REngineException;
import org.util.r.variable.RVariable;

public class DefaultGTRPolygon extends RPolygonDecorator implements GTRPolygon {

    private final LineString lineString;

    public DefaultGTRPolygon(final REngine rEngine, final LineString lineString)
            throws REngineException, REXPMismatchException {
        // Passes a null hole flag, so the hole setting is left to DefaultRPolygon.
        this(rEngine, lineString, null);
    }
    
    public DefaultGTRPolygon(final REngine rEngine, final LineString lineString,
            @Nullable final Boolean isHole)
            throws REngineException, REXPMismatchException {
        // The provider's result already holds a line string rebuilt from R coordinates, but the
        // caller's own line string is stored instead. The provider rejects a line string that is
        // not closed or not simple.
        this(RPolygonProvider.getLineStringRPolygon(rEngine, lineString, isHole), lineString);
    }

    public DefaultGTRPolygon(final REngine rEngine, final RVariable rPolygon)
            throws REngineException, REXPMismatchException {
        this(new DefaultRPolygon(rEngine, rPolygon));
    }

    public DefaultGTRPolygon(final RPolygon rPolygon) {
        // The line string is built from the R polygon's coordinates with the default JTS geometry
        // factory.
        this(rPolygon, LineStringProvider.getRPolygonLineString(JTSFactoryFinder.getGeometryFactory(),
                rPolygon));
    }

    private DefaultGTRPolygon(final RPolygon rPolygon,
            final LineString lineString) {
        super(rPolygon);
        this.lineString = lineString;
    }

    @Override
    public LineString getLineString() {
        return lineString;
    }

}
