package org.welnoren.r2.model2.source;

import org.welnoren.model2.source.Source;
import org.util.r.object.RObject;

/**
 * A source held by an R variable: its engine, variable and remove() come from RObject.
 */
public interface RSource extends Source, RObject {

}
