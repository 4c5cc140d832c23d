package org.welnoren.model2.geometry.supplier;

import java.util.function.Supplier;

import org.welnoren.model2.geometry.GeometryVisitor;

/**
 * Supplies the well-known text of the last visited geometry.
 */
public interface WktSupplier extends Supplier<String>, GeometryVisitor {
}
